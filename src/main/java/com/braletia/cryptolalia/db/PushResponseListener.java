/*
 * Completion callback for a push-app fetch. It stores the returned JSON under
 * push_app_json-<appId> so requestPushApp can reuse it, passes the parsed App to
 * PushManager.handlePushApp, and then reports success to the optional listener. An empty result
 * does nothing, and the listener is not told about it.
 */
package com.braletia.cryptolalia.db;

import android.text.TextUtils;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.App;

final class PushResponseListener
  implements ChangeListener
{
  final PushManager owner;
  private final ParamsLoader request;
  private final int appId;
  /**
   * Passed on unchanged as handlePushApp's checkNetwork argument.
   */
  private final boolean forceRefresh;
  private final LoadStateListener callback;

  PushResponseListener(PushManager owner, ParamsLoader request, int appId, boolean forceRefresh, LoadStateListener callback)
  {
    this.owner = owner;
    this.request = request;
    this.appId = appId;
    this.forceRefresh = forceRefresh;
    this.callback = callback;
  }

  @Override
  public final void onChanged()
  {
    String json = this.request.getResult();
    if (!TextUtils.isEmpty(json)) {
      this.owner.prefs.putString("push_app_json-" + this.appId, json);
      App app = App.fromJson(json);
      this.owner.handlePushApp(app, this.appId, this.forceRefresh);
      if (this.callback != null)
        this.callback.onLoadResult(true);
    }
  }
}
