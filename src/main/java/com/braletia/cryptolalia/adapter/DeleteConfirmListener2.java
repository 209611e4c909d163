/*
 * Yes-button handler of the delete dialog: it sends the item's id to the adapter's SocialManager
 * delete call, with a DeleteCallback that updates the list when the result arrives.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.res.ShierItemRes;

final class DeleteConfirmListener2
    implements android.content.DialogInterface.OnClickListener
{
    final DeleteClickListener2 parent;
    private final ShierItemRes item;

    DeleteConfirmListener2(DeleteClickListener2 deleteclicklistener2, ShierItemRes shieritemres)
    {
        parent = deleteclicklistener2;
        item = shieritemres;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // The button parameter is reused to hold the item id.
        i = item.id;
        parent.adapter.shierService.deleteShier(i, new DeleteCallback(parent.adapter, item));
    }
}
