/*
 * Stand-in for the app's HTTP library: the error listener (Volley's Response.ErrorListener).
 */
package com.a.a;

public interface u {
    void a(aa error);
}
