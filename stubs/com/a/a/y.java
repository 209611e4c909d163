/*
 * Stand-in for the app's HTTP library: the server answered with an error status (Volley's
 * ServerError).
 */
package com.a.a;

public class y extends aa {
    public y(Throwable cause) {
        super(cause);
    }
}
