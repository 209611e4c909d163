/*
 * Receives a numeric outcome: 0 comes from UserInfoLoadedCallback and 1 from AuthFailListener.
 */
package com.braletia.cryptolalia.chat;

public interface AuthResultListener {

    public void onResult(int code);

}
