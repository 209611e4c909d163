/*
 * Stand-in for the app's HTTP library: the network that performs a request over an HTTP stack
 * (Volley 1.0.19's BasicNetwork does the work).
 */
package com.a.a.a;

import com.android.volley.toolbox.BasicNetwork;

public class a extends BasicNetwork {
    public a(h stack) {
        super(stack);
    }
}
