/*
 * Stand-in for the app's HTTP library: the request base (Volley's Request). It extends Volley
 * 1.0.19's Request so that Volley's network and HTTP stack send it, while the queue r delivers it
 * through a(Object, boolean), with a flag that tells whether the result came from the cache.
 */
package com.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class p extends com.android.volley.Request<Object> {
    /** The errors of the attempts so far; the queue adds each one before it asks f(). */
    protected List a = new ArrayList();

    private final u errorListener;
    private boolean retryAllowed = true;
    private boolean preferCache;
    private boolean refresh;
    private boolean volatileData;

    public p(String url, u errorListener) {
        super(url, null);
        this.errorListener = errorListener;
    }

    /**
     * Whether this request is the one for that URL and those parameters.
     */
    public boolean a(String url, Map params) {
        return url.equals(getUrl());
    }

    /**
     * Cancels the request: it gets no callback any more.
     */
    public void b() {
        cancel();
    }

    /**
     * Whether a failed attempt may be run again (see f()).
     */
    public void a(boolean retryAllowed) {
        this.retryAllowed = retryAllowed;
    }

    /**
     * Whether the answer is kept in the cache.
     */
    public void b(boolean shouldCache) {
        setShouldCache(shouldCache);
    }

    /**
     * Deliver a cached answer first, even a stale one, then the network's.
     */
    public void c(boolean preferCache) {
        this.preferCache = preferCache;
    }

    /**
     * A refresh: go to the network without reading the cache.
     */
    public void d(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * The data changes often: deliver a cached answer first, then the network's.
     */
    public void e(boolean volatileData) {
        this.volatileData = volatileData;
    }

    final boolean deliversCacheFirst() {
        return preferCache || volatileData;
    }

    final boolean readsCache() {
        return shouldCache() && !refresh;
    }

    /**
     * Whether the queue runs the request again after the error just added to a.
     */
    public boolean f() {
        return false;
    }

    protected boolean u() {
        return retryAllowed;
    }

    /**
     * True once the request is cancelled or was already run again.
     */
    protected boolean w() {
        return isCanceled() || a.size() > 1;
    }

    protected abstract Response parseNetworkResponse(NetworkResponse response);

    /**
     * Delivers the result on the main thread; fromCache tells whether it came from the cache.
     */
    protected abstract void a(Object response, boolean fromCache);

    public void deliverError(aa error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }

    @Override
    protected final com.android.volley.Response<Object> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        throw new UnsupportedOperationException("parsed by the queue com.a.a.r");
    }

    @Override
    protected final void deliverResponse(Object response) {
        a(response, false);
    }
}
