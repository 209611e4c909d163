/*
 * Stand-in for the app's HTTP library: the response listener (Volley's Response.Listener).
 */
package com.a.a;

public interface v {
    void a(Object response);
}
