/*
 * Stand-in for the app's HTTP library: an answer that could not be used (Volley's ParseError),
 * carrying the API's status, code and message when the server refused the call.
 */
package com.a.a;

public class o extends aa {
    /** The API's status. */
    public int a;
    /** The API's error code. */
    public int b;
    /** The API's message, may be empty. */
    public String c;

    public o(Throwable cause) {
        super(cause);
    }

    public o(NetworkResponse response) {
    }

    public o(NetworkResponse response, int status, int code, String msg) {
        super(msg);
        a = status;
        b = code;
        c = msg;
    }
}
