/*
 * Runs when the startup config request changes. A non-null config is cached into preferences, push
 * registration and the account session. The cover is then fetched or deleted in the background,
 * and startup resumes 100 ms later through SplashDelayedStart. The cover task and the delayed
 * start are issued even when the config is null.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ResourceRequest;
import com.braletia.cryptolalia.db.PushManager;
import com.braletia.cryptolalia.res.ConfigInfo;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.account.util.AccountSession;

/**
 * Handles the loaded config: caches its values, downloads the cover and
 * continues the startup.
 */
final class SplashConfigListener implements ChangeListener {
	final SplashActivity activity;
	private final ResourceRequest configStore;

	SplashConfigListener(SplashActivity activity, final ResourceRequest resources) {
		super();
		this.activity = activity;
		configStore = resources;
	}

	@Override
	public final void onChanged() {
		// May be null; CoverDownloadTask receives the same value and does nothing in that case.
		ConfigInfo info = (ConfigInfo) configStore.getResource();

		// Cache config info
		if (info != null) {
			// cover expiry time
			long expires = info.nextTimestamp * 60000L + System.currentTimeMillis();
			// nextTimestamp is treated as minutes: a value of 30 stores now plus 1,800,000 ms as
			// the cover expiry.
			activity.prefs.putLong("START_COVER", expires);

			// push service
			PushManager.getInstance().pushApp(info.pushId, info.pushVer);

			// process accountKey
			AccountSession.saveAccountKey(activity.getApplicationContext(),
					info.appKey);

			// process shareMessage and shareUrl
			PreferenceHelper.getInstance(activity.activity).putString(
					"PER_SHARE_MESSAGE", info.shareMsg);
			PreferenceHelper.getInstance(activity.activity).putString(
					"PER_SHARE_URL", info.shareUrl);
			// A closePushApp of 0 shows the boutique and any other value hides it; the icon flag
			// is true only when showAppNewIcon equals 1.
			PreferenceHelper.getInstance(activity.activity).putBoolean(
					"SHOW_BOUTIQUE", info.closePushApp == 0);
			PreferenceHelper.getInstance(activity.activity).putBoolean(
					"SHOW_BOUTIQUE_ICO", info.showAppNewIcon == 1);

		}

		// Download cover
		new CoverDownloadTask(activity).execute(new ConfigInfo[] { info });

		// Continue startup shortly
		CLApp.getInstance().getMainHandler()
				.postDelayed(new SplashDelayedStart(this), 100L);
	}
}
