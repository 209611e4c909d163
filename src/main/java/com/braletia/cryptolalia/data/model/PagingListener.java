/*
 * Hooks that deliverList calls for each page: a reset with the page size, an accept test for each
 * item, then a commit.
 */
package com.braletia.cryptolalia.data.model;

import com.braletia.cryptolalia.res.BaseResource;

public interface PagingListener {
    void onPageCommitted();

    void onPageReset(int i);

    boolean acceptItem(BaseResource resultItem);
}
