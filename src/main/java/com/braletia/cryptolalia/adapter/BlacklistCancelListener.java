/*
 * Negative-button handler for the blacklist confirmation that only cancels that alert, leaving the
 * options dialog and the contact's relation untouched.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class BlacklistCancelListener implements DialogInterface.OnClickListener {

    final BlacklistClickListener owner;

    BlacklistCancelListener(BlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.cancel();
    }
}
