/*
 * Passes the loaded article detail to ArticleDetailFragment.showDetail when the request reports a
 * change.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ResourceRequest;
import com.braletia.cryptolalia.res.AritcleDetailRes;

final class DetailLoadCallback implements ChangeListener {
    final ArticleDetailFragment outer;
    private final ResourceRequest request;

    DetailLoadCallback(ArticleDetailFragment articleDetailFragment, ResourceRequest resourceRequest) {
        this.outer = articleDetailFragment;
        this.request = resourceRequest;
    }

    @Override
    public final void onChanged() {
        // The request is kept from construction because onChanged receives no arguments; a null
        // resource here makes showDetail show the error panel.
        AritcleDetailRes aritcleDetailRes = (AritcleDetailRes) this.request.getResource();
        this.outer.showDetail(aritcleDetailRes);
    }
}
