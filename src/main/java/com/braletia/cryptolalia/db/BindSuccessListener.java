/*
 * Success callback for SocialBinder's bind request. Its onChanged body is empty, so the result is
 * ignored.
 */
package com.braletia.cryptolalia.db;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class BindSuccessListener implements ChangeListener {

    final SocialBinder owner;

    BindSuccessListener(SocialBinder socialbinder) {
        owner = socialbinder;
    }

    @Override
    public final void onChanged() {
    }

}
