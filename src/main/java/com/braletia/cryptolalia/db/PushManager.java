/*
 * Singleton that takes a pushed app id and version and obtains the app description, either from
 * preferences cached per id or from the push endpoint. It then queues or resumes the app's
 * download through AppDownloadManager unless AppStatus reports install state 2. requestPushApp
 * starts the flow, and on a cache hit calls handlePushApp directly. Otherwise PushResponseListener
 * caches the fetched reply and calls handlePushApp.
 */
package com.braletia.cryptolalia.db;

import android.content.Context;
import android.text.TextUtils;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.App;
import com.braletia.cryptolalia.util.AppStatus;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import z.hol.model.SimpleApp;
import z.hol.net.download.AppDownloadManager;

public final class PushManager
{
  private static PushManager instance;
  private Context context;
  private AppDownloadManager downloadManager;
  PreferenceHelper prefs;

  private PushManager()
  {
    this.context = CLApp.getInstance();
    this.downloadManager = AppDownloadManager.a(this.context);

    this.prefs = PreferenceHelper.getInstance(this.context);
  }

  public static PushManager getInstance() {
    if (instance == null) {
      instance = new PushManager();
    }
    return instance;
  }

  /**
   * The cache is used only when the stored push_ver equals version and non-empty JSON exists for
   * this id. With 3 stored, a request for 3 with JSON present returns early, while a request for 4
   * stores 4 and fetches again. On a cache hit the listener is never called.
   */
  private void requestPushApp(final int appId, int version, LoadStateListener listener, final boolean checkNetwork) {
    // reuse the cached app description while the push version is unchanged
    if (this.prefs.getInt("push_ver", -1) == version) {
      String json = this.prefs.getString("push_app_json-" + appId, null);
      if (!TextUtils.isEmpty(json)) {
        handlePushApp(App.fromJson(json), appId, checkNetwork);
        return;
      }
    }
    // Both values are stored before the fetch completes, whether or not it succeeds.
    this.prefs.putInt("push_app_id", appId);
    this.prefs.putInt("push_ver", version);
    Map params = new HashMap();
    params.put("pushid", String.valueOf(appId));
    ParamsLoader loader = new ParamsLoader("http://api.service.example/api/app/push", params, false, false);
    loader.addCallback(new PushResponseListener(this, loader, appId, checkNetwork, listener));
    loader.addListener(new PushErrorListener(this));
    loader.load();
  }

  /**
   * Copies the app's description, URL, size, icon URL, name, package name and version into a
   * SimpleApp and passes it to the download manager's a.
   */
  private void addDownloadApp(App app, int appId)
  {
    SimpleApp simpleApp = new SimpleApp();
    simpleApp.b(appId);
    simpleApp.a(app.getDescription());
    simpleApp.f(app.getUrl());
    simpleApp.g(app.getSize());
    simpleApp.c(app.getIconUrl());
    simpleApp.d(app.getName());
    simpleApp.b(app.getPackageName());
    simpleApp.e(app.getVersion());
    this.downloadManager.a(simpleApp);
  }

  /**
   * Returns true on Wi-Fi and also when NetworkUtils reports NETWORN_NONE; any other type blocks
   * the automatic download.
   */
  private boolean isNetworkAllowed() {
    NetworkType networkType = NetworkUtils.getNetworkType(this.context);
    return (networkType == NetworkType.NETWORN_WIFI) || (networkType == NetworkType.NETWORN_NONE);
  }

  /**
   * An appId of 0 is ignored. Both public entry points pass checkNetwork as true.
   */
  public final void pushApp(int appId, int version) {
    if (appId != 0)
      requestPushApp(appId, version, null, true);
  }

  public final void pushAppWithCallback(int appId, int version, LoadStateListener listener)
  {
    if (appId != 0)
      requestPushApp(appId, version, listener, true);
  }

  /**
   * Branches on the value of i(appId). A value of -1 adds the app through addDownloadApp, 2 calls
   * a(appId), and any other value does nothing. With checkNetwork set, either step also needs
   * isNetworkAllowed.
   */
  public final void handlePushApp(App app, int appId, boolean checkNetwork)
  {
    if (AppStatus.getInstallState(this.context, app.getPackageName()) == 2)
      return;
    switch (this.downloadManager.i(appId)) {
    case -1:
      if (checkNetwork) {
        if (isNetworkAllowed()) {
          addDownloadApp(app, appId);
        }
      } else
        addDownloadApp(app, appId);
      break;
    case 2:
      if (checkNetwork) {
        if (isNetworkAllowed())
          this.downloadManager.a(appId);
      }
      else
        this.downloadManager.a(appId);
      break;
    }
  }

  public final void refreshDownloads()
  {
    this.downloadManager.c();
  }
}
