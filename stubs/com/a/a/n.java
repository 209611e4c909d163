/*
 * Stand-in for the app's HTTP library: no connection could be made (Volley's NoConnectionError).
 */
package com.a.a;

public class n extends k {
    public n(Throwable cause) {
        super(cause);
    }
}
