/*
 * Response callback for UserPostFragment. It always hides loading, re-enables load-more and
 * refreshes the list. Then, for an o response whose b is 10004, it toasts that response's c text
 * and starts LoginActivity; any other response goes through ToastUtil.showError.
 */
package com.braletia.cryptolalia.fragment;

import com.a.a.aa;
import com.a.a.o;
import com.a.a.u;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class ResponseListener implements u
{
  final UserPostFragment outer;
  
  ResponseListener(UserPostFragment json)
  {
    super();
    this.outer = json;
  }
  
  @Override
  public final void a(aa response)
  {
    outer.hideLoading();
    outer.allowLoadMore();
    outer.notifyDataSetChanged();
    if ((response instanceof o))
    {
      o errorResponse = (o)response;
      // error 10004: show the message and send the user to log in
      if (errorResponse.b == 10004)
      {
        ToastUtil.getInstance(outer.context).show(errorResponse.c);
        LoginActivity.start(outer.context);
        return;
      }
    }
    ToastUtil.getInstance(CLApp.getInstance()).showError(response);
  }
}
