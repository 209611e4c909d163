/*
 * Stand-in for the app's HTTP library: a response body with its status and headers. A response
 * rebuilt from the cache has notModified set.
 */
package com.a.a;

import java.util.Map;

public class NetworkResponse extends com.android.volley.NetworkResponse {
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        super(statusCode, data, headers, notModified);
    }
}
