/*
 * Stand-in for the app's HTTP library: the request queue (Volley's RequestQueue). One cache thread
 * and threadPoolSize network threads; results and errors are delivered on the main thread. A
 * request that may read the cache gets a fresh cached answer alone, or, when it delivers the cache
 * first, the cached answer (fromCache true) and then the network's (fromCache false). A failed
 * attempt is added to the request's error list, and the request runs again while its f() says so.
 */
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class r {
    private final a_2 cache;
    private final Network network;
    private final int threadPoolSize;
    private final BlockingQueue<p> cacheQueue = new LinkedBlockingQueue<p>();
    private final BlockingQueue<p> networkQueue = new LinkedBlockingQueue<p>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Thread> workers = new ArrayList<Thread>();

    public r(a_2 cache, Network network, int threadPoolSize) {
        this.cache = cache;
        this.network = network;
        this.threadPoolSize = threadPoolSize;
    }

    /**
     * Starts the cache thread and the network threads.
     */
    public void b() {
        Thread cacheThread = new Thread(new Runnable() {
            @Override
            public void run() {
                cache.initialize();
                try {
                    while (true) {
                        readCache(cacheQueue.take());
                    }
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        }, "cache");
        workers.add(cacheThread);
        for (int i = 0; i < threadPoolSize; i++) {
            workers.add(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            perform(networkQueue.take());
                        }
                    } catch (InterruptedException e) {
                        // stopped
                    }
                }
            }, "network-" + i));
        }
        for (Thread worker : workers) {
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * Called on the app's exit. Nothing stops: what was queued before it (the exit's statistics)
     * and what comes after it (the service's checks while the app is out of sight, a new start in
     * the same process) are all served.
     */
    public void a() {
    }

    /**
     * Queues a request and returns it.
     */
    public p a(p request) {
        if (request.readsCache()) {
            cacheQueue.add(request);
        } else {
            networkQueue.add(request);
        }
        return request;
    }

    private void readCache(p request) {
        if (request.isCanceled()) {
            return;
        }
        Cache.Entry entry = cache.get(request.getCacheKey());
        if (entry == null || (entry.isExpired() && !request.deliversCacheFirst())) {
            networkQueue.add(request);
            return;
        }
        Response response = request.parseNetworkResponse(
                new NetworkResponse(200, entry.data, entry.responseHeaders, true));
        if (!response.isSuccess()) {
            networkQueue.add(request);
            return;
        }
        deliver(request, response.result, true);
        if (entry.isExpired() || request.deliversCacheFirst()) {
            networkQueue.add(request);
        }
    }

    private void perform(p request) {
        if (request.isCanceled()) {
            return;
        }
        aa error;
        try {
            com.android.volley.NetworkResponse answer = network.performRequest(request);
            Response response = request.parseNetworkResponse(
                    new NetworkResponse(answer.statusCode, answer.data, answer.headers, answer.notModified));
            if (response.isSuccess()) {
                b entry = response.cacheEntry;
                if (request.shouldCache() && entry != null) {
                    entry.ttl = entry.d;
                    entry.softTtl = entry.e;
                    cache.put(request.getCacheKey(), entry);
                }
                deliver(request, response.result, false);
                return;
            }
            error = response.error;
        } catch (VolleyError e) {
            error = translate(e);
        } catch (Exception e) {
            error = new k(e);
        }
        request.a.add(error);
        if (request.f()) {
            networkQueue.add(request);
        } else {
            fail(request, error);
        }
    }

    private static aa translate(VolleyError e) {
        if (e instanceof NoConnectionError) {
            return new n(e);
        }
        if (e instanceof TimeoutError) {
            return new z_2(e);
        }
        if (e instanceof ServerError || e instanceof AuthFailureError) {
            return new y(e);
        }
        if (e instanceof com.android.volley.ParseError) {
            return new o(e);
        }
        return new k(e);
    }

    private void deliver(final p request, final Object result, final boolean fromCache) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.markDelivered();
                    request.a(result, fromCache);
                }
            }
        });
    }

    private void fail(final p request, final aa error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled() && !request.hasHadResponseDelivered()) {
                    request.deliverError(error);
                }
            }
        });
    }
}
