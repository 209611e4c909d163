/*
 * Runs when the comment-publish request held by the ParamsLoader finishes. It hides the loading
 * indicator and reads pubstatus from the JSON reply. It then sets the activity result and a
 * matching toast, records the outcome in CommentState and finishes the activity.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.common.CommentState;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentPublishCallback
  implements ChangeListener
{
  final CommentPublishActivity activity;
  private final ParamsLoader result;
  
  CommentPublishCallback(CommentPublishActivity paramCommentPublishActivity, ParamsLoader paramParamsLoader)
  {
    activity = paramCommentPublishActivity;
    result = paramParamsLoader;
  }
  
  @Override
  public final void onChanged()
  {
    // Starts true, and every path that does not see pubstatus 1 sets it back to false.
    boolean bool = true;
    activity.hideLoading();
    try
    {
      String str = result.getResult();
      // optInt gives 0 for a missing key, so only an explicit 1 leads to result 200 and published
      // true; pubstatus 0 or absent gives 201 and false.
      if (new JSONObject(str).optInt("pubstatus") != 1)
      {
        activity.setResult(201, null);
        ToastUtil.getInstance(activity.context).show(R.string.toast_comment_ok);
        bool = false;
      }
      else
      {
        activity.setResult(200, null);
        ToastUtil.getInstance(activity.context).show(R.string.toast_comment_success);
      }
    }
    catch (JSONException localJSONException)
    {
      // Unparsable JSON is treated like any reply other than 1: result 201, not published.
      activity.setResult(201, null);
      ToastUtil.getInstance(activity.context).show(R.string.toast_comment_ok);
      bool = false;
      localJSONException.printStackTrace();
    }
    // Runs after whichever branch or the catch ran, so CommentState is set before finish.
    CommentState.setPublished(bool);
    activity.finish();
  }
}
