/*
 * Wraps a DefaultHttpClient built on a thread-safe pooled connection manager and forwards every
 * HttpClient method to it unchanged. create ignores its Context and builds a new client with a
 * null user agent, 20-second connect and read timeouts, disabled redirects and only the plain http
 * scheme on port 80. If any setup step throws, the exception is swallowed and create returns null
 * instead of a client.
 */
package com.braletia.account.manager;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * 客户端超时时间为20s。
 */
public final class PooledHttpClient implements HttpClient {

    /**
     * The delegate that receives every HttpClient call made on this class.
     */
    private DefaultHttpClient client;
    private boolean closed = false;

    /**
     * Private, so instances come only from newClient, which supplies the pooled manager and the
     * shared params.
     */
    private PooledHttpClient(ClientConnectionManager conman, HttpParams params) {
        client = new DefaultHttpClient(conman, params);
    }

    /**
     * The context argument is not used. Each call builds a brand-new client and connection pool,
     * and PostTask calls this once per task, so pools are not shared between requests.
     */
    public static PooledHttpClient create(Context context) {
        return newClient(null);
    }

    private static PooledHttpClient newClient(String userAgent) {
        PooledHttpClient client = null;

        try {
            // One params object configures both the connection manager and the client built from
            // it.
            HttpParams params = new BasicHttpParams();

            // Turn off stale checking.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);

            // Set the timeout in milliseconds until a connection is
            // established.
            HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            HttpConnectionParams.setSoTimeout(params, 20 * 1000);

            // Socket buffer of 8192 bytes.
            HttpConnectionParams.setSocketBufferSize(params, 8192);

            // Connection pool limits
            ConnManagerParams.setMaxTotalConnections(params, 60);
            // Default of 20 connections per route, under the total cap of 60 set just above.
            ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
            HttpHost localhost = new HttpHost("locahost", 80);
            // Sets this single route's limit to 20, the same value as the default.
            connPerRoute.setMaxForRoute(new HttpRoute(localhost), 20);
            ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

            // Don't handle redirects -- return them to the caller.
            HttpClientParams.setRedirecting(params, false);

            // Set the specified user agent
            HttpProtocolParams.setUserAgent(params, userAgent);

            // Only http on port 80 is registered. A request to an https URL fails inside execute
            // with an IllegalStateException, which PostTask reports as error 1001.
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            // The thread-safe manager lets concurrent execute calls draw connections from the same
            // pool.
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

            client = new PooledHttpClient(manager, params);
        } catch (Exception e) {
        }
        // Null when any step above throws; PostTask's execute call then hits a
        // NullPointerException and reports 1001.
        return client;
    }

    /**
     * Only delegates to Object.finalize; any Throwable is printed rather than propagated.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every execute overload passes straight through, so the 20-second timeouts and disabled
     * redirects apply to each.
     */
    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {

        return client.execute(target, request);
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        return client.execute(target, request, context);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException {

        return client.execute(request);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
        return client.execute(request, context);
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }

    @Override
    public HttpParams getParams() {
        return client.getParams();
    }

    @Override
    public Object execute(HttpHost target, HttpRequest request, ResponseHandler responseHandler) throws IOException {
        return client.execute(target, request, responseHandler);
    }

    @Override
    public Object execute(HttpHost target, HttpRequest request, ResponseHandler responseHandler,
                          HttpContext context) throws IOException {
        return client.execute(target, request, responseHandler, context);
    }

    @Override
    public Object execute(HttpUriRequest request, ResponseHandler responseHandler) throws IOException {
        return client.execute(request, responseHandler);
    }

    @Override
    public Object execute(HttpUriRequest request, ResponseHandler responseHandler, HttpContext context) throws IOException {
        return client.execute(request, responseHandler, context);
    }

}
