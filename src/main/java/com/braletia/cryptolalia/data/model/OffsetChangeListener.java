package com.braletia.cryptolalia.data.model;

/**
 * Hears the end of a comment delete: the 1-based page that held the comment, or 0 when it failed.
 */
public interface OffsetChangeListener {
    void onDeleteResult(int page);
}
