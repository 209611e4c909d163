/*
 * ApiRequest subclass that registers itself as its own listener. Parsing passes the decrypted data
 * string and the URL to ListCallback.parseList, and delivery hands the resulting list to
 * deliverList.
 */
package com.braletia.cryptolalia.data.network;

import android.text.TextUtils;

import com.a.a.NetworkResponse;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class ListRequest extends ApiRequest implements v {

    private final ListCallback listCallback;

    private boolean dispatched;

    public ListRequest(String url, HeaderManager paramSource,
                       ListCallback listener, u errorListener) {
        super(url, paramSource,null, errorListener);
        listCallback = listener;
        dispatched = false;
        setListener(this);
    }

    @Override
    protected final Object parseResponse(NetworkResponse response, boolean notModified) throws UnsupportedEncodingException {
        String target = (String) super.parseResponse(response, notModified);
        // An empty string returns null, so parseList never sees an empty body and
        // parseNetworkResponse reports an error instead.
        return TextUtils.isEmpty(target) ? null : listCallback.parseList(getUrl(), target);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final void a(Object response) {
        List list = (List) response;
        // The cast holds because parseResponse only produces values from parseList.
        listCallback.deliverList(list);
    }

}
