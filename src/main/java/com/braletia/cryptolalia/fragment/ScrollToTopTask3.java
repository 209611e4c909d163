/*
 * Posted to the main handler by both list callbacks when consumeListChanged is true; selecting row
 * 0 returns the list to its top.
 */
package com.braletia.cryptolalia.fragment;

final class ScrollToTopTask3 implements Runnable {
    final ArticleListFragment outer;

    ScrollToTopTask3(ArticleListFragment articleListFragment) {
        this.outer = articleListFragment;
    }

    @Override
    public final void run() {
        this.outer.listView.setSelection(0);
    }
}
