/*
 * Handles taps on the "关注其它圈子" button of ForumPlateAdapter's footer by opening PlateActivity in
 * its all-plates mode, titled "所有圈子". Rapid repeat taps are dropped by ClickGuard.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletia.cryptolalia.fragment.PlateType;
import com.braletia.cryptolalia.ui.PlateActivity;
import com.braletia.cryptolalia.util.ClickGuard;

final class FollowOtherClickListener
  implements View.OnClickListener
{
  final ForumPlateAdapter owner;

  FollowOtherClickListener(ForumPlateAdapter paramForumPlateAdapter)
  {
    this.owner = paramForumPlateAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!ClickGuard.isFastClick())
    {
      Intent localIntent = new Intent(this.owner.activity, PlateActivity.class);
      Bundle localBundle = new Bundle();
      // The plate type travels as the enum name inside a Bundle, so the receiver must look it up
      // by name under PLATE_FRAGMENT_TYPE.
      localBundle.putString("PLATE_FRAGMENT_TYPE", PlateType.AllPlate.name());
      localIntent.putExtra("INTENT_KEY_1", localBundle);
      localIntent.putExtra("INTENT_KEY_2", "所有圈子");
      this.owner.activity.startActivity(localIntent);
    }
  }
}
