/*
 * Stand-in for the app's HTTP library (a modified Volley under obfuscated names): the base of every
 * request error (Volley's VolleyError).
 */
package com.a.a;

public class aa extends Exception {
    public aa() {
    }

    public aa(String message) {
        super(message);
    }

    public aa(Throwable cause) {
        super(cause);
    }
}
