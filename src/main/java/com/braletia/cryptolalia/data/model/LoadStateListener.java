/*
 * Declares two load callbacks: one for completion and one that carries a success flag.
 */
package com.braletia.cryptolalia.data.model;

public interface LoadStateListener {
    void onLoadFinished();
    void onLoadResult(boolean isSuccess);
}
