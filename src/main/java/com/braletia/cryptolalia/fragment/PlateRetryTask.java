/*
 * Runs 500 ms after a pull gesture. When a list exists, it attaches a fresh PlateRetryCallback and
 * refreshes that list.
 */
package com.braletia.cryptolalia.fragment;

final class PlateRetryTask implements Runnable {
    final PlateListFragment fragment;

    PlateRetryTask(PlateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.paginatedList != null) {
            fragment.paginatedList.addCallback(new PlateRetryCallback(this));
            fragment.paginatedList.refresh();
        }
    }
}
