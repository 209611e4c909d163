/*
 * Scrolls the plate list back to its first row; the plate list handlers post it when the list
 * reports a change.
 */
package com.braletia.cryptolalia.fragment;

final class ScrollToTopTask2 implements Runnable {
    final PlateListFragment fragment;

    ScrollToTopTask2(PlateListFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.listView.setSelection(0);
    }
}
