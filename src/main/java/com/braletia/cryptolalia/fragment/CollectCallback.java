/*
 * Tracks a favorite toggle for ArticleDetailFragment. onLoadFinished makes the header spinner
 * visible, and onLoadResult hides it and redraws the collect icon from the article's favorite
 * field, whatever the result flag is.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class CollectCallback implements LoadStateListener {
    final ArticleDetailFragment outer;

    CollectCallback(ArticleDetailFragment articleDetailFragment) {
        this.outer = articleDetailFragment;
    }

    @Override
    public final void onLoadFinished() {
        this.outer.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadResult(boolean result) {
        this.outer.progressBar.setVisibility(View.GONE);
        this.outer.updateCollectIcon();
    }
}
