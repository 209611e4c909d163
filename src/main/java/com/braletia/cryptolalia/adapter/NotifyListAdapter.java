/*
 * List adapter for notices built on ResourceListAdapter. Each row gets a delete handler and an
 * open handler from getClickListeners; both read the notice from the tapped view's tag. Delete
 * goes through confirmDelete's dialog before NotifyManager removes the notice. Open calls
 * handleNotifyItem, which routes to a screen chosen by the notice's count value.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.NotifyItemRes;
import com.braletia.cryptolalia.ui.ArticleDetailActivity;
import com.braletia.cryptolalia.ui.BearingActivity;
import com.braletia.cryptolalia.ui.CommonDetailActivity;
import com.braletia.cryptolalia.ui.NewbieGuideActivity;

public final class NotifyListAdapter extends ResourceListAdapter
{
  public NotifyListAdapter(Activity paramActivity, ResourcePaginatedList paramResourcePaginatedList)
  {
    super(paramActivity, paramResourcePaginatedList);
  }

  public final void handleNotifyItem(NotifyItemRes paramNotifyItemRes)
  {
    // The count field selects the destination; values outside 1 to 5 do nothing. For cases 1, 2
    // and 4, subtitle must be a decimal integer or Integer.valueOf throws NumberFormatException.
    switch (paramNotifyItemRes.count)
    {
    case 1:
      Intent localIntent3 = new Intent(this.activity, CommonDetailActivity.class);
      // Cases 1 and 2 differ only in the second extra, passing 1 or 2 to the same detail screen.
      localIntent3.putExtra("INTENT_KEY_1", Integer.valueOf(paramNotifyItemRes.subtitle));
      localIntent3.putExtra("INTENT_KEY_2", 1);
      this.activity.startActivity(localIntent3);
      break;
    case 2:
      Intent localIntent2 = new Intent(this.activity, CommonDetailActivity.class);
      localIntent2.putExtra("INTENT_KEY_1", Integer.valueOf(paramNotifyItemRes.subtitle));
      localIntent2.putExtra("INTENT_KEY_2", 2);
      this.activity.startActivity(localIntent2);
      break;
    case 3:
      BearingActivity.start(this.activity, 1, null);
      break;
    case 4:
      Intent localIntent4 = new Intent(this.activity, ArticleDetailActivity.class);
      // Only the id is filled in, so the detail screen gets a minimal item plus the notify flag;
      // for count 4 and subtitle "57" it opens article 57.
      AritcleRes.AritcleItemRes localAritcleRes = new AritcleRes.AritcleItemRes();
      localAritcleRes.id = Integer.valueOf(paramNotifyItemRes.subtitle);
      localIntent4.putExtra("KEY_ARTCLE_NOTIFY", true);
      localIntent4.putExtra("KEY_ARTCLE_ITEM", localAritcleRes);
      this.activity.startActivity(localIntent4);
      break;
    case 5:
      Intent localIntent1 = new Intent(this.activity, NewbieGuideActivity.class);
      // Adds FLAG_ACTIVITY_NEW_TASK to the launch intent.
      localIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(localIntent1);
      break;
    default:
      break;
    }
  }

  @Override
  public final View.OnClickListener[] getClickListeners()
  {
    // Index 0 is the delete handler and index 1 the open handler.
    View.OnClickListener[] arrayOfOnClickListener = new View.OnClickListener[2];
    arrayOfOnClickListener[0] = new NotifyDeleteClickListener(this);
    arrayOfOnClickListener[1] = new NotifyItemClickListener(this);
    return arrayOfOnClickListener;
  }

  @Override
  public final void onChanged()
  {
    super.onChanged();
  }

  public final void confirmDelete(NotifyItemRes paramNotifyItemRes)
  {
    // The builder is made non-cancelable, so only OK (which removes the notice) or cancel closes
    // it.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setMessage(R.string.msg_del).setCancelable(false);
    localBuilder.setPositiveButton(R.string.btn_ok, new NotifyDeleteConfirmListener(this, paramNotifyItemRes));
    localBuilder.setNegativeButton(R.string.btn_cancle, new NotifyDialogCancelListener(this));
    localBuilder.create().show();
  }
}
