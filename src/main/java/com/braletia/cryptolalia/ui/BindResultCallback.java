/*
 * Handles the reply to a contact-binding request from BindContactWayActivity: an error code is
 * shown as a toast after a fixed prefix, a reply with code 0 passes result 1 to the activity and
 * closes it, and any other code shows the reply's message.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.account.callback.Callback;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.util.ToastUtil;

final class BindResultCallback
  implements Callback
{
  final BindContactWayActivity activity;
  
  BindResultCallback(BindContactWayActivity paramBindContactWayActivity)
  {
    activity = paramBindContactWayActivity;
  }
  
  @Override
  public final void onError(int paramInt)
  {
    ToastUtil.getInstance(CLApp.getInstance()).show("出错了:" + paramInt);
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    // The cast expects a BindSnsResult, and any other reply type throws ClassCastException.
    BindSnsResult localBindSnsResult = (BindSnsResult)paramObject;
    if (localBindSnsResult.code == 0)
    {
      activity.finishWithResult(1);
      activity.finish();
      return;
    }
    ToastUtil.getInstance(CLApp.getInstance()).show(localBindSnsResult.message);
  }
}
