package com.braletia.cryptolalia.view;

/**
 * Would hear that the user pulled a PullToRefreshView up to load more; nothing registers one.
 */
public interface LoadMoreListener {
}
