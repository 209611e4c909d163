/*
 * Error handler for a UserVerfiyActivity load: it passes null to showAuditItem and hides the
 * loading hint unless the load was StartLoad, the same rule LoadFinishCallback follows.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.a.a.aa;
import com.a.a.u;

final class VerifyErrorListener
  implements u
{
  final UserVerfiyActivity activity;
  private final FeedType feedType;
  
  VerifyErrorListener(UserVerfiyActivity paramUserVerfiyActivity, FeedType paramFeedType)
  {
    activity = paramUserVerfiyActivity;
    feedType = paramFeedType;
  }
  
  @Override
  public final void a(aa paramError)
  {
    UserVerfiyActivity.showAuditItem(activity, null);
    if ((feedType != FeedType.StartLoad) && (activity.loadingHint != null)) {
      activity.loadingHint.setVisibility(View.GONE);
    }
  }
}
