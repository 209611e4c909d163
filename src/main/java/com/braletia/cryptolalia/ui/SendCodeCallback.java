/*
 * Reply handler for a verification-code request, where both outcomes hide the header progress bar.
 * Code 0 shows a confirmation toast, calls finishWithResult(0), disables the send button and
 * starts a VerifyCodeTimer whose onFinish enables it again. Any other code shows the reply's
 * message. onError shows a fixed network-error text.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.account.callback.Callback;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class SendCodeCallback
  implements Callback
{
  final BindContactWayActivity activity;
  
  SendCodeCallback(BindContactWayActivity paramBindContactWayActivity)
  {
    activity = paramBindContactWayActivity;
  }
  
  @Override
  public final void onError(int paramInt)
  {
    activity.findViewById(R.id.pb_header_loading).setVisibility(View.GONE);
    ToastUtil.getInstance(CLApp.getInstance()).show("网络连接错误");
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    BindSnsResult localBindSnsResult = (BindSnsResult)paramObject;
    activity.findViewById(R.id.pb_header_loading).setVisibility(View.GONE);
    if (localBindSnsResult.code == 0)
    {
      ToastUtil.getInstance(CLApp.getInstance()).show("验证已发送");
      // The activity stays open here, and no finish() follows.
      activity.finishWithResult(0);
      activity.sendCodeButton.setEnabled(false);
      // White text marks the disabled state until the timer's onFinish restores the normal color.
      activity.sendCodeButton.setTextColor(activity.getResources().getColor(android.R.color.white));
      activity.callback = new VerifyCodeTimer(activity, 180000L, 1000L);
      activity.callback.start();
      return;
    }
    ToastUtil.getInstance(CLApp.getInstance()).show(localBindSnsResult.message);
  }
}
