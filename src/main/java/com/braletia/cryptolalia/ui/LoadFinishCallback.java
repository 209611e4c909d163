/*
 * Completion callback for a UserVerfiyActivity resource load: it hides the loading hint unless the
 * load was StartLoad, then passes the loaded resource to showAuditItem.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ResourceRequest;

final class LoadFinishCallback
  implements ChangeListener
{
  final UserVerfiyActivity activity;
  private final FeedType feedType;
  private final ResourceRequest resource;
  
  LoadFinishCallback(UserVerfiyActivity paramUserVerfiyActivity, FeedType paramFeedType, ResourceRequest paramResourceRequest)
  {
    activity = paramUserVerfiyActivity;
    feedType = paramFeedType;
    resource = paramResourceRequest;
  }
  
  @Override
  public final void onChanged()
  {
    // For StartLoad the hint is left as it is; the null check covers a hint view that is not set.
    if ((feedType != FeedType.StartLoad) && (activity.loadingHint != null)) {
      activity.loadingHint.setVisibility(View.GONE);
    }
    UserVerfiyActivity.showAuditItem(activity, resource.getResource());
  }
}
