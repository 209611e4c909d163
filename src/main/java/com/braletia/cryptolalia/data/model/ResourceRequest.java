/*
 * Loads a single resource. load() registers the URL, the params and this object with the
 * repository. parseObject turns the raw response into a BaseResource using the item type mapped
 * from the URL, and deliverObject stores it and notifies the ChangeListener callbacks. getResource
 * returns null until a delivery has happened.
 */
package com.braletia.cryptolalia.data.model;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.network.ObjectCallback;
import com.braletia.cryptolalia.data.network.RequestFactory;
import com.braletia.cryptolalia.parser.ItemType;
import com.braletia.cryptolalia.parser.ResourceParser;
import com.braletia.cryptolalia.res.BaseResource;

import java.util.Map;

public final class ResourceRequest extends RequestModel implements ObjectCallback {
    private BaseResource resource;
    private boolean forceNetwork = false;
    private boolean readFromCache = false;
    private String url;

    public ResourceRequest(String url, Map params) {
        this.url = url;

        if (null != params) {
            // Copies the given entries into this model's own map; a null map leaves the params
            // empty.
            this.params.putAll(params);
        }
    }

    public ResourceRequest(String url, Map params, boolean forceNetwork, boolean readFromCache) {
        this.url = url;

        if (null != params) {
            this.params.putAll(params);
        }

        this.forceNetwork = forceNetwork;
        this.readFromCache = readFromCache;
    }

    @Override
    public final Object parseObject(String requestUrl, String rawObject) {
        final ItemType type = RequestFactory.getItemType(requestUrl);
        return ResourceParser.parseResource(rawObject, type);
    }

    @Override
    public final void deliverObject(Object parsedObject) {
        this.resource = (BaseResource) parsedObject;
        notifyCallbacks();
    }

    public final BaseResource getResource() {
        return this.resource;
    }

    public final void load() {
        // Each call issues another request; with the two-argument constructor both flags are
        // false.
        CLApp.getInstance().getRepository().addRequestWithParams(url, params, this, this, this.forceNetwork, this.readFromCache);
    }
}
