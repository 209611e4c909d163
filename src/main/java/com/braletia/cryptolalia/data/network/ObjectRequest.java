/*
 * ApiRequest subclass that acts as its own listener and routes parsing and delivery through an
 * optional ObjectCallback. Without a callback the decrypted string is the result and is silently
 * dropped on delivery.
 */
package com.braletia.cryptolalia.data.network;

import com.a.a.NetworkResponse;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;

public final class ObjectRequest extends ApiRequest implements v {

    private final ObjectCallback objectCallback;

    public ObjectRequest(String url, HeaderManager paramSource,
                         u errorListener, ObjectCallback objectCallback) {
        super(url, paramSource, null, errorListener);
        b(false);
        a(false);
        this.objectCallback = objectCallback;
        setListener(this);
    }

    @Override
    protected final Object parseResponse(NetworkResponse response, boolean notModified) throws UnsupportedEncodingException {
        String target = (String) super.parseResponse(response, notModified);
        // Unlike ListRequest, an empty string is still passed to parseObject, and a null result
        // from it becomes an error.
        return objectCallback!=null? objectCallback.parseObject(getUrl(), target):target;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final void a(Object response) {
        // With no callback the response is ignored.
        if(objectCallback != null)
        	objectCallback.deliverObject(response);
    }

}
