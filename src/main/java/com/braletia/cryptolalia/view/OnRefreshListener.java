package com.braletia.cryptolalia.view;

/**
 * Hears that the user pulled a PullToRefreshView down to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
