/*
 * Declares callbacks for the start of a load and for its successful result.
 */
package com.braletia.cryptolalia.data.model;

public interface ResultListener {
    void onLoadStart();
    void onLoadSuccess(Object result);
}
