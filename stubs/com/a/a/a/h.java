/*
 * Stand-in for the app's HTTP library: the HTTP stack over an HttpClient (Volley 1.0.19's
 * HttpClientStack does the work: a request with parameters is sent as a form POST).
 */
package com.a.a.a;

import com.android.volley.toolbox.HttpClientStack;

public class h extends HttpClientStack {
    public h(d client) {
        super(client);
    }
}
