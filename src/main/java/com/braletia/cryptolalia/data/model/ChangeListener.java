/*
 * Callback that RequestModel.notifyCallbacks invokes each time a model's data has changed.
 */
package com.braletia.cryptolalia.data.model;

public interface ChangeListener {
    void onChanged();
}
