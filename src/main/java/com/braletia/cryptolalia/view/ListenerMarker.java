package com.braletia.cryptolalia.view;

/**
 * Marker interface.
 */
public interface ListenerMarker {
}
