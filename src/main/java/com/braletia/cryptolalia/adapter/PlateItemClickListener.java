/*
 * Opens a plate's topic screen when its row is tapped, ignoring rapid repeat taps and untagged
 * views. The plate is first saved in ForumPlateRepository, then TopicActivity starts with the
 * plate id. A plate-info broadcast is posted to the main handler 100 ms later.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.ui.TopicActivity;
import com.braletia.cryptolalia.util.ClickGuard;

final class PlateItemClickListener
  implements View.OnClickListener
{
  final ForumPlateAdapter owner;

  PlateItemClickListener(ForumPlateAdapter paramForumPlateAdapter)
  {
    this.owner = paramForumPlateAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!ClickGuard.isFastClick())
    {
      ForumPlateItemRes localForumPlateItemRes = (ForumPlateItemRes)paramView.getTag();
      if (localForumPlateItemRes != null)
      {
        // Saved before the activity starts, using the application instance as context.
        ForumPlateRepository.getInstance(CLApp.getInstance()).savePlate(localForumPlateItemRes);
        Intent localIntent = new Intent();
        localIntent.putExtra("INTENT_KEY_1", localForumPlateItemRes.id);
        localIntent.setClassName(this.owner.activity, TopicActivity.class.getName());
        this.owner.activity.startActivity(localIntent);
        // The broadcast is delayed by 100 ms on the main handler.
        CLApp.getInstance().getMainHandler().postDelayed(new PlateItemDelayedRunnable(this, localForumPlateItemRes), 100L);
      }
    }
  }
}
