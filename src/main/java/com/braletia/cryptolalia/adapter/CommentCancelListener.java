/*
 * Negative-button handler for a dialog tied to CommentListAdapter; it cancels the dialog and takes
 * no other action.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class CommentCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final CommentListAdapter owner;

    CommentCancelListener(CommentListAdapter commentlistadapter)
    {
        owner = commentlistadapter;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
