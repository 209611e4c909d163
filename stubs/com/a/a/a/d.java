/*
 * Stand-in for the app's HTTP library: the HTTP client under the stack, with pooled connections so
 * that the queues' threads can share it. A non-empty userAgent is sent with every request; the
 * flag says whether redirects are followed.
 */
package com.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpProtocolParams;

public class d extends DefaultHttpClient {
    public d(Context context, String userAgent, boolean redirecting) {
        super(new PoolingClientConnectionManager());
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
        HttpClientParams.setRedirecting(getParams(), redirecting);
    }
}
