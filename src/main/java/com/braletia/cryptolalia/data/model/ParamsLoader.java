/*
 * Loads one URL with optional string parameters through the app repository and keeps the response
 * as text. load passes the URL, params and the refresh, cached and isCacheable flags on and stores
 * the returned handle in task. parseObject hands the content back unchanged, and deliverObject
 * stores it in result and then calls notifyCallbacks, so getResult is null until a response has
 * been delivered.
 */
package com.braletia.cryptolalia.data.model;

import com.a.a.p;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.network.ObjectCallback;

import java.util.Map;

public final class ParamsLoader extends RequestModel implements ObjectCallback {
    private String result;
    private p task;
    private String url;
    private boolean cached = false;
    private boolean refresh = false;

    public ParamsLoader(String url) {
        this.url = url;
    }

    public ParamsLoader(String url, Map<String, String> params) {
        this.url = url;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public ParamsLoader(String url, Map<String, String> params, boolean refresh, boolean cached) {
        this.url = url;
        if (params != null) {
            this.params.putAll(params);
        }
        this.refresh = refresh;
        this.cached = cached;
    }

    @Override
    public final Object parseObject(String url, String content) {
        return content;
    }

    @Override
    public final void deliverObject(Object data) {
        // The cast holds for values that came from parseObject, which returns the raw content
        // string.
        result = (String) data;
        notifyCallbacks();
    }

    public final String getResult() {
        return result;
    }

    public final void load() {
        task = CLApp.getInstance().getRepository().request(url, params, this, this, refresh, cached, isCacheable());
    }

    public final void cancel() {
        if (task != null) {
            task.b();
        }
    }
}
