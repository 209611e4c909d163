/*
 * Reports progress and outcome of a join/exit toggle started by ForumPlateAdapter.joinPlate.
 * onLoadFinished shows the owner activity's loading indicator, and onLoadResult shows a toast and
 * hides it again. The owner's activity must be a BaseActivity for both casts to succeed.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class ForumJoinCallback
  implements LoadStateListener
{
  final ForumPlateAdapter owner;
  private final ForumPlateItemRes res;

  ForumJoinCallback(ForumPlateAdapter paramForumPlateAdapter, ForumPlateItemRes paramForumPlateItemRes)
  {
    this.owner = paramForumPlateAdapter;
    this.res = paramForumPlateItemRes;
  }

  @Override
  public final void onLoadFinished()
  {
    ((BaseActivity)this.owner.activity).showLoading();
  }

  @Override
  public final void onLoadResult(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // The toast is chosen from membership as the repository reports it at result time:
      // forum_exit when the plate is still joined, forum_join otherwise.
      if (ForumPlateRepository.getInstance(this.owner.activity).isJoined(this.res.id))
        ToastUtil.getInstance(this.owner.activity).show(R.string.forum_exit);
      else
        ToastUtil.getInstance(this.owner.activity).show(R.string.forum_join);
    }
    ((BaseActivity)this.owner.activity).hideLoading();
  }
}
