/*
 * Stand-in for the app's HTTP library: a failed connection or transfer (Volley's NetworkError).
 */
package com.a.a;

public class k extends aa {
    public k(Throwable cause) {
        super(cause);
    }
}
