/*
 * Lets a client of UpdateChecker hear that a check found no update. UpdateResponseListener calls
 * onNoUpdate.
 */
package com.braletia.cryptolalia.db;

public interface UpdateCallback {
    void onNoUpdate();
}
