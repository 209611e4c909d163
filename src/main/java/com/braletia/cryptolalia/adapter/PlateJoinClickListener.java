/*
 * Handles the join/leave control of a plate row in ForumPlateAdapter. A logged-out user is sent to
 * login for a result with request code 0. A joined plate first shows a confirmation dialog whose
 * OK calls joinPlate to toggle membership off. Any other plate is toggled on immediately. Rapid
 * taps and views without a plate tag are ignored.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ClickGuard;

final class PlateJoinClickListener
  implements View.OnClickListener
{
  final ForumPlateAdapter owner;

  PlateJoinClickListener(ForumPlateAdapter paramForumPlateAdapter)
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
        if (!CLApp.getInstance().isLoggedIn())
          LoginActivity.startForResult(this.owner.activity, 0);
        else if (ForumPlateRepository.getInstance(this.owner.activity).isJoined(localForumPlateItemRes.id))
        {
          AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.activity);
          // The builder is set non-cancelable, but the dialog created from it is then made
          // cancelable, so back or an outside tap also closes it without leaving.
          localBuilder.setMessage(R.string.msg_exit_edit).setCancelable(false);
          localBuilder.setPositiveButton(R.string.btn_yes, new PlateExitConfirmListener(this.owner, localForumPlateItemRes));
          localBuilder.setNegativeButton(R.string.btn_cancle, new PlateExitCancelListener(this.owner));
          AlertDialog localAlertDialog = localBuilder.create();
          localAlertDialog.setCancelable(true);
          localAlertDialog.show();
        }
        else
          this.owner.joinPlate(localForumPlateItemRes);
      }
    }
  }
}
