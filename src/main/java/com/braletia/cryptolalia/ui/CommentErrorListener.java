/*
 * Error handler for a comment-publish request. It always hides CommentPublishActivity's loading
 * indicator first and then shows exactly one toast. For an error of type o, a non-empty c is shown
 * as it is, and b equal to 10004 also calls goToLogin. An empty c picks a message by b. Every
 * other error goes to ToastUtil.showError.
 */
package com.braletia.cryptolalia.ui;

import android.text.TextUtils;

import com.a.a.aa;
import com.a.a.o;
import com.a.a.u;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class CommentErrorListener
  implements u
{
  final CommentPublishActivity activity;
  
  CommentErrorListener(CommentPublishActivity paramCommentPublishActivity)
  {
    activity = paramCommentPublishActivity;
  }
  
  @Override
  public final void a(aa paramError)
  {
    activity.hideLoading();
    if ((paramError instanceof o))
    {
      o localError = (o)paramError;
      if (!TextUtils.isEmpty(localError.c))
      {
        if (localError.b == 10004)
        {
          ToastUtil.getInstance(CLApp.getInstance()).show(localError.c);
          activity.goToLogin();
          return;
        }
        ToastUtil.getInstance(CLApp.getInstance()).show(localError.c);
        return;
      }
      // Reached only with an empty c: b values 20001, 20002 and 20003 each have their own string
      // resource, and any other value, 10004 included, gets the fixed failure text.
      switch (localError.b)
      {
      default: 
        ToastUtil.getInstance(activity.context).show("评论失败！");
        return;
      case 20003: 
        ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_20003);
        return;
      case 20002: 
        ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_20002);
        return;
      case 20001: 
        ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_20001);
        return;
      }
    }
    ToastUtil.getInstance(activity.context).showError(paramError);
  }
}
