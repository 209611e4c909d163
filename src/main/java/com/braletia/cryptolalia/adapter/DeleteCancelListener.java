/*
 * Negative-button handler for the delete-conversation confirmation that only cancels that alert,
 * leaving the conversation and the options dialog as they are.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteClickListener deleteListener;

    DeleteCancelListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.cancel();
    }
}
