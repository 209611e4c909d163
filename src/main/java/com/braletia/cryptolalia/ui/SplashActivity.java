/*
 * Shows the launch screen and chooses the next screen. onCreate fades the layout in and paints a
 * cover bitmap from the app's private file "cover" when one decodes. It toasts a warning when the
 * connection is neither Wi-Fi nor absent. It then either sends a config request carrying the
 * stored cover version or calls registerPushAndNavigate directly. registerPushAndNavigate passes
 * stored push settings to PushManager and posts SplashInitRunnable two seconds later;
 * openNextScreen opens the password screen or the main screen and closes this one.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResourceRequest;
import com.braletia.cryptolalia.db.PushManager;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

	Activity		activity;
	/**
	 * Preference key for the last known cover image version; its stored value, default 0, is sent
	 * as the logover parameter.
	 */
	private final String loadingImgVersionKey = "loding_img_version";
	private Bitmap coverBitmap = null;
	private View coverView;
	PreferenceHelper prefs;

	final void registerPushAndNavigate() {
		// Stored defaults of 0 for the app id and -1 for the version are passed on unchanged when
		// nothing has been saved.
		int appId = prefs.getInt("push_app_id", 0);
		int pushVer = prefs.getInt("push_ver", -1);
		PushManager.getInstance().pushApp(appId, pushVer);
		// The next step runs 2000 ms later on the main handler, through a SplashInitRunnable that
		// is given this activity.
		CLApp.getInstance().getMainHandler()
				.postDelayed(new SplashInitRunnable(this), 2000);
	}

	// 设置了密码且尚未解锁时先进入密码页，否则进入主页
	static void openNextScreen(SplashActivity activity) {
		// The password screen is chosen only when the verify-password flag is stored as true and
		// the session is not unlocked; a missing flag counts as false, so the main screen opens.
		boolean unlocked = SessionManager.getInstance(activity).isUnlocked();
		if (PreferenceHelper.getInstance(activity).getBoolean(
				CLApp.getInstance().getVerifyPasswordKey(), false) && !unlocked) {
			activity.startActivity(new Intent(activity, InputPasswrodActivity.class));
		} else {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		// Finishing takes the splash off the back stack, so Back from the next screen does not
		// return here.
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		View view = View.inflate(this, R.layout.layout_splash, null);
		setContentView(view);
		coverView = findViewById(R.id.splash_cover);

		prefs = PreferenceHelper.getInstance(this.getApplicationContext());

		// 渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		// Fades from 30% to full opacity over one second.
		aa.setDuration(1000);
		view.startAnimation(aa);

		FileInputStream ins = null;
		try {
			// openFileInput throws FileNotFoundException when no cover has been saved; that case
			// is ignored and the default background stays. decodeStream returns null for
			// undecodable data, hence the null check.
			ins = this.openFileInput("cover");
			coverBitmap = BitmapFactory.decodeStream(ins);
			if (coverBitmap != null) {
				coverView.setBackgroundDrawable(new BitmapDrawable(coverBitmap));
			}
		} catch (FileNotFoundException e) {
		} finally {
			// The stream is closed whether or not decoding worked; a failing close is only logged.
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		NetworkType nt = NetworkUtils.getNetworkType(this);
		// The warning appears for any connected type other than Wi-Fi; with no connection nothing
		// is shown.
		if (nt != NetworkType.NETWORN_WIFI
				&& nt != NetworkType.NETWORN_NONE) {
			Toast.makeText(this, R.string.toast_network_not_wifi,
					Toast.LENGTH_LONG).show();
		}

		// START_COVER is compared with the current time in milliseconds; with the default 0 the
		// check always passes. If the stored value is later than now, the request is skipped and
		// push registration runs at once.
		long startAt = prefs.getLong("START_COVER", 0);
		if (System.currentTimeMillis() >= startAt) {
			if(NetworkUtils.isNetworkAvailable()){
				int verFrom = prefs.getInt(loadingImgVersionKey, 0);
				Map<String, String> param = new HashMap<String, String>();
				param.put("logover", String.valueOf(verFrom));
				ResourceRequest rl = new ResourceRequest("http://api.service.example/api/config", param);
				// Both listeners are attached before load() starts the request.
				rl.addCallback(new SplashConfigListener(this, rl));
				rl.addListener(new SplashResponseListener(this));
				rl.load();
			}else{
				registerPushAndNavigate();
			}
		} else {
			registerPushAndNavigate();
		}
		// Runs on every launch, whichever branch above was taken.
		ParamsLoader p = new ParamsLoader("http://api.service.example/api/start");
		p.load();
	}
}
