/*
 * Cancel-button handler for the confirmation built by DeleteClickListener2; it cancels the dialog
 * and nothing more, so no delete request is sent.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final DeleteClickListener2 parent;

    DialogCancelListener(DeleteClickListener2 deleteclicklistener2)
    {
        parent = deleteclicklistener2;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
