/*
 * Asks for confirmation before deleting the ShierItemRes tagged on the clicked view. The yes
 * button hands the item to DeleteConfirmListener2, and the cancel button closes the dialog through
 * DialogCancelListener; an untagged view shows nothing.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.res.ShierItemRes;

final class DeleteClickListener2
    implements android.view.View.OnClickListener
{
    final ShierListAdapter adapter;

    DeleteClickListener2(ShierListAdapter shierlistadapter)
    {
        adapter = shierlistadapter;
    }

    public final void onClick(View view)
    {
        ShierItemRes shieritemres = (ShierItemRes)view.getTag();
        if(shieritemres != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            // With setCancelable(false), back presses do not dismiss the dialog, so one of its two
            // buttons has to be chosen.
            builder.setMessage(R.string.msg_del_shier).setCancelable(false);
            builder.setPositiveButton(R.string.btn_yes, new DeleteConfirmListener2(this, shieritemres));
            builder.setNegativeButton(R.string.btn_cancle, new DialogCancelListener(this));
            builder.create().show();
        }
    }
}
