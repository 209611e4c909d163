/*
 * Holds a request's parameter map and two listener sets. One set is the ChangeListener callbacks
 * that subclasses notify after data arrives; the other is the listeners added with addListener,
 * which receive every queue passed to a(...). The stored queue stays set until a subclass calls
 * detachQueue, and getQueue and hasError both report only whether it is set. Subclasses fill the
 * map through putParam and read it back through getParams when they build requests.
 */
package com.braletia.cryptolalia.data.model;

import android.text.TextUtils;

import com.a.a.aa;
import com.a.a.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 封装了请求参数与回调。<br>
 * 提供了请求前参数的添加，添加callback,转发回调等功能。<br>
 */
public abstract class RequestModel implements u {
    protected final Map params;
    private boolean cacheable = true;
    private List callbacks = new ArrayList();
    private aa requestQueue;
    private HashSet listeners = new HashSet();

    public RequestModel() {
        this.params = new HashMap();
    }

    /**
     * 返回请求参数的map引用.
     *
     * @returns kv参数集合
     */
    public final Map getParams() {
        // Returns the live map rather than a copy, so changes made by callers alter the next
        // request's parameters.
        return this.params;
    }

    @Override
    public void a(aa queue) {
        this.requestQueue = queue;

        // Copying the listeners into an array first means a listener that adds or removes
        // listeners while being called cannot break the loop with a
        // ConcurrentModificationException.
        u[] responseCallbacks = new u[listeners.size()];
        responseCallbacks = (u[]) listeners.toArray(responseCallbacks);

        for (int i = 0; i < responseCallbacks.length; i++) {
            responseCallbacks[i].a(queue);
        }
    }

    /**
     * 为Model增加监听模块，{@link #a(aa)}被调用时会转发给每个模块
     *
     * @param requestable 要增加的模块
     */
    public final void addListener(u requestable) {
        // A HashSet, so adding the same listener twice keeps one entry.
        listeners.add(requestable);
    }

    public final void addCallback(ChangeListener callback) {
        // Duplicates are ignored, so each callback is called at most once per notify.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 将该请求设置成不可缓存
     *
     * @param noCache 未使用，调用后总是不可缓存
     */
    public final void disableCaching(boolean noCache) {
        cacheable = false;
    }

    protected final void detachQueue() {
        this.requestQueue = null;
    }


    public final void removeCallback(ChangeListener callback) {
        callbacks.remove(callback);
    }


    /**
     * 设置请求参数的键值对，支持对同一key的覆盖，key或value为空时忽略
     *
     * @param key 要设置的key
     * @param value key对应的value
     */
    public final void putParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        params.put(key, value);
    }


    public final aa getQueue() {
        return requestQueue;
    }

    public final boolean hasError() {
        // True whenever a queue is stored; getItem uses the same test to avoid starting another
        // fetch.
        return this.requestQueue != null;
    }

    protected final void notifyCallbacks() {
        int callbackCount = callbacks.size(); // this can change during iteration, but this is ok.
        for (int i = 0; i < callbackCount; i++) {
            // The size is read once and each index is rechecked, so a callback removed during
            // notification cannot cause an IndexOutOfBoundsException. Callbacks added meanwhile
            // wait for the next notify.
            if (i < callbacks.size()) {
                ChangeListener callback = (ChangeListener) callbacks.get(i);
                callback.onChanged();
            }
        }
    }

    /**
     * 判断此次请求是否能够缓存
     *
     * @return 是否能够缓存
     */
    public final boolean isCacheable() {
        return cacheable;
    }
}
