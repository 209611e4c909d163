/*
 * Drives UserVerfiyActivity's screen during an authorization check. The loading hint appears when
 * the load starts. Status 1 moves on to submitAudit with FeedType.StartLoad. Any other status, or
 * a result of another type, hides the hint and shows the empty view with a message.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.CheckAuthModel;

final class CheckAuthCallback
  implements ResultListener
{
  final UserVerfiyActivity activity;
  
  CheckAuthCallback(UserVerfiyActivity paramUserVerfiyActivity)
  {
    activity = paramUserVerfiyActivity;
  }
  
  @Override
  public final void onLoadStart()
  {
    activity.loadingHint.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onLoadSuccess(Object paramObject)
  {
    // A null result or any non-CheckAuthModel result falls through to the generic error text
    // below.
    if ((paramObject instanceof CheckAuthModel))
    {
      CheckAuthModel localCheckAuthModel = (CheckAuthModel)paramObject;
      if (localCheckAuthModel.status == 1)
      {
        // The loading hint is not hidden on this path.
        UserVerfiyActivity.submitAudit(activity, FeedType.StartLoad);
        return;
      }
      activity.loadingHint.setVisibility(View.GONE);
      activity.emptyView.setVisibility(View.VISIBLE);
      activity.emptyText.setText(localCheckAuthModel.message);
      return;
    }
    activity.loadingHint.setVisibility(View.GONE);
    activity.emptyView.setVisibility(View.VISIBLE);
    activity.emptyText.setText("加载出错");
  }
}
