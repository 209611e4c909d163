/*
 * Stand-in for the app's HTTP library: the response cache (Volley's Cache).
 */
package com.a.a;

public interface a_2 extends com.android.volley.Cache {
}
