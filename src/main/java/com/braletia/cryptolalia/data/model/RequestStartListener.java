package com.braletia.cryptolalia.data.model;

/**
 * Called just before each new request is created.
 */
public interface RequestStartListener {
    void onRequestStart();
}
