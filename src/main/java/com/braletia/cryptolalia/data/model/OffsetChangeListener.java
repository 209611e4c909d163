package com.braletia.cryptolalia.data.model;

/**
 * Callback that carries the current list offset.
 */
public interface OffsetChangeListener {
    void onOffsetChanged(int currentListOffset);
}
