/*
 * Application singleton whose onCreate sets up shared state: it publishes itself in the static
 * instance, registers AppBroadcastReceiver on a LocalBroadcastManager for three app actions,
 * records screen sizes and initializes TCAgent. It builds requestQueue and imageRequestQueue, each
 * with its own cache over a directory from ensureDir and both sharing one httpStack, then starts
 * emoji setup on a background thread and starts CLService. The receiver writes updateShown and
 * pendingIds, which clearUpdateShown, getPendingIds and removeId read or change.
 */
package com.braletia.cryptolalia;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;

import com.a.a.a.d;
import com.a.a.a.h;
import com.a.a.r;
import com.braletia.cryptolalia.cache.CacheManager;
import com.braletia.cryptolalia.data.network.HeaderManager;
import com.braletia.cryptolalia.data.network.RequestFactory;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.service.CLService;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

public class CLApp extends Application {
    static CLApp instance;

	private static final Object LOCK = new Object();

	public boolean loadBitmapInWifi = false;

	// Falls back to the internal cache directory when external storage is not mounted
	private File ensureDir(String rawPath) {
		File dir = null;
		boolean isExternal = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isExternal) {
			dir = new File(rawPath);
		} else {
			// Only the two known paths get short names, "main" for cacheDir and "image" for
			// imageCacheDir; any other path string is passed unchanged as the child name.
			String dirName = rawPath;
			if (StoragePaths.cacheDir.equals(rawPath)) {
				dirName = "main";
			} else if (StoragePaths.imageCacheDir.equals(rawPath)) {
				dirName = "image";
			}
			dir = new File(this.getCacheDir(), dirName);
		}
		// The mkdirs result is ignored, so the directory is returned whether or not it could be
		// created.
		dir.mkdirs();
		return dir;
	}

	public static CLApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static boolean isLoggedIn() {
		final HeaderManager header = HeaderManager.getInstance();
		return header.isLoggedIn();
	}

	public static int getCurrentUserId() {
		final HeaderManager header = HeaderManager.getInstance();
		return header.getUserId();
	}

	r requestQueue;
	r imageRequestQueue;
	private volatile RequestFactory repository;
	private com.a.a.a_2 bitmapCache;
	private com.a.a.a_2 imageCache;
	private CacheManager cacheManager;
	private int minScreenSize;
	private int maxScreenSize;

	/**
	 * Double-checked lazy creation: repository is volatile and the second null check runs under
	 * LOCK, so concurrent first callers share one RequestFactory. It captures requestQueue, so it
	 * must not run before onCreate has assigned that queue.
	 */
	public final RequestFactory getRepository() {
		if (repository == null) {
			synchronized (LOCK) {
				if (repository == null) {
					final HeaderManager header = HeaderManager.getInstance();
					repository = new RequestFactory(requestQueue, header);
				}
			}
		}
		return repository;
	}

	public final com.a.a.a_2 getBitmapCache() {
		return bitmapCache;
	}

	public final synchronized CacheManager getCacheManager() {
		return cacheManager;
	}

	public final int getMinScreenSize() {
		return minScreenSize;
	}

	public final int getMaxScreenSize() {
		return maxScreenSize;
	}

	private Handler mainHandler;

	public final Handler getMainHandler() {
		return mainHandler;
	}

	@Override
	public void onCreate() {
		mainHandler = new Handler();
		instance = this;
		// instance and localBroadcastManager must be set before registerAppReceiver, which uses
		// the manager; updateReceiver already exists because it is a field initializer.
		localBroadcastManager = LocalBroadcastManager.getInstance(instance.getApplicationContext());
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_BRALETIA_NEED_UPDATE");
		intentFilter.addAction("ACTION_MY_REPLY_HAD_NEW_DATA");
		intentFilter.addAction("ACTION_EXIT_APP");
		registerAppReceiver(intentFilter, updateReceiver);
		final DisplayMetrics displayMetrics = instance.getApplicationContext().getResources().getDisplayMetrics();
		// Min and max do not depend on orientation: 720x1280 in either orientation gives min 720
		// and max 1280, so widthScale is 1.5 and heightScale 1.6.
		minScreenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		maxScreenSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		widthScale = minScreenSize / 480.0F;
		heightScale = maxScreenSize / 800.0F;
		TCAgent.init(this);
		TCAgent.LOG_ON = false;
		loadBitmapInWifi = PreferenceHelper.getInstance(instance).getBoolean("isLoadBitmapInWifi", false);
		final com.a.a.a.a httpStack = new com.a.a.a.a(new h(new d(
				instance.getApplicationContext(), "", true)));
		bitmapCache = new com.a.a.a.b(ensureDir(StoragePaths.cacheDir),
				4194304);
		requestQueue = new r(bitmapCache, httpStack, 3);
		// b() is called on each queue right after it is built, and cacheManager is created only
		// once imageRequestQueue exists.
		requestQueue.b();
		imageCache = new com.a.a.a.b(ensureDir(StoragePaths.imageCacheDir),
                15728640);
		imageRequestQueue = new r(imageCache, httpStack, 4);
		imageRequestQueue.b();
		cacheManager = new CacheManager(imageRequestQueue);
		// Emoji setup runs on its own thread, so onCreate does not wait for it.
		new Thread(new CacheInitRunnable(this)).start();
		final Intent intent = new Intent(this, CLService.class);
		startService(intent);
	}

	private BroadcastReceiver updateReceiver = new AppBroadcastReceiver(this);
	
	/**
	 * Set by AppBroadcastReceiver after it opens UpdateActivity; later update broadcasts are
	 * ignored until clearUpdateShown.
	 */
	boolean updateShown;

	public final void clearUpdateShown() {
	    updateShown = false;
	}

    int[] pendingIds = null;

    public final int[] getPendingIds() {
        return pendingIds;
    }

    /**
     * Marks matches with -1 instead of shrinking the array, and marks every occurrence: [5, 7, 5]
     * with id 5 becomes [-1, 7, -1].
     */
    public final void removeId(int id) {
        if (pendingIds!=null) {
            for (int i = 0; i < pendingIds.length; i++) {
                if (id == pendingIds[i]) {
                    pendingIds[i] = -1;
                }
            }
        }
    }

	private LocalBroadcastManager localBroadcastManager;

	public final void unregisterReceiverSafely(BroadcastReceiver receiver) {
		if (receiver != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
	}

	public final void sendAppBroadcast(Intent intent) {
		localBroadcastManager.sendBroadcast(intent);
	}

	public final void registerAppReceiver(IntentFilter intentFilter, BroadcastReceiver receiver) {
		localBroadcastManager.registerReceiver(receiver, intentFilter);

	}

	/**
	 * Keys are per user: user 42 gives PRE_VERIFY_PASSWORD_ISOPEN_KEY42.
	 */
	public final String getVerifyPasswordKey() {
		final HeaderManager header = HeaderManager.getInstance();
		return "PRE_VERIFY_PASSWORD_ISOPEN_KEY" + header.getUserId();
	}
    public boolean loadFlag = false;
	/**
	 * Per-user key in the same way: user 42 gives PRE_PASSWORD_KEY42.
	 */
	public final String getPasswordKey() {
		final HeaderManager header = HeaderManager.getInstance();
		return "PRE_PASSWORD_KEY" + header.getUserId();
	}
    private float widthScale;
    private float heightScale;
}
