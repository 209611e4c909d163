/*
 * Sends a like for the clicked row's shier item through the adapter's SocialManager, with a
 * VoteCallback to handle the result.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.res.ShierItemRes;

final class VoteClickListener
    implements android.view.View.OnClickListener
{
    final ShierListAdapter adapter;

    VoteClickListener(ShierListAdapter shierlistadapter)
    {
        adapter = shierlistadapter;
    }

    public final void onClick(View view)
    {
        // The item is the tag on the clicked view's parent, while the view's own tag holds the
        // RelativeLayout passed to the callback; a missing item skips the request.
        ShierItemRes shieritemres = (ShierItemRes)((ViewGroup)view.getParent()).getTag();
        RelativeLayout relativelayout = (RelativeLayout)view.getTag();
        if(shieritemres != null)
            adapter.shierService.likeResource(shieritemres, new VoteCallback(this, relativelayout, view));
    }
}
