/*
 * Stand-in for the app's HTTP library: the connection or the answer timed out (Volley's
 * TimeoutError).
 */
package com.a.a;

public class z_2 extends aa {
    public z_2(Throwable cause) {
        super(cause);
    }
}
