/*
 * Opens CommonDetailActivity for the ShierItemRes tagged on the clicked view, passing its id, the
 * constant 2 and its favorite flag as INTENT_KEY_1 to INTENT_KEY_3. ShierListAdapter places it in
 * click slot 3; its body matches DetailClickListener.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.ui.CommonDetailActivity;

final class ContentClickListener
    implements android.view.View.OnClickListener
{
    final ShierListAdapter adapter;

    ContentClickListener(ShierListAdapter shierlistadapter)
    {
        adapter = shierlistadapter;
    }

    public final void onClick(View view)
    {
        ShierItemRes shieritemres = (ShierItemRes)view.getTag();
        // A view with no tag is ignored.
        if(shieritemres != null)
        {
            Intent intent = new Intent(adapter.activity, CommonDetailActivity.class);
            intent.putExtra("INTENT_KEY_1", shieritemres.id);
            intent.putExtra("INTENT_KEY_2", 2);
            intent.putExtra("INTENT_KEY_3", shieritemres.favorite);
            adapter.activity.startActivity(intent);
        }
    }
}
