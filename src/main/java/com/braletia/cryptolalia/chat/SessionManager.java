/*
 * Keeps the signed-in user as a lazily built singleton. The user is cached in a field and
 * persisted as JSON under the user_json preference; getUser reloads it from there when the field
 * is empty, and logout clears both. Requests go through ParamsLoader, with listener classes from
 * this package reading and writing the package-private fields. updateProfile reports through the
 * AuthResultListener given to setCallback, and both its empty-map case and
 * ProfileUpdateSuccessListener clear that listener after calling onResult.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话管理器
 */
public final class SessionManager 
{
    UserInfo user;	
    /**
     * Read by isUnlocked; set false by logout and by SessionExitReceiver.
     */
    boolean loggedIn;
    /**
     * One-shot receiver for updateProfile outcomes, set through setCallback: 0 after a successful
     * update, 1 when there was nothing to send.
     */
    AuthResultListener callback;
    Context appContext;
    
    private static SessionManager instance;	
    private BroadcastReceiver exitReceiver = new SessionExitReceiver(this);

    /**
     * Synchronized, so concurrent first calls still build one instance. Only the first caller's
     * context is stored, exactly as given.
     */
    public static synchronized SessionManager getInstance(Context context) 
    {
        if (instance == null) 
        {
            instance = new SessionManager(context);
        }

        return instance;
    }

    /**
     * Writes only the preference, not the cached user field, so an instance that already holds a
     * user keeps returning that object. Any exception from serializing or storing is swallowed
     * silently.
     */
    public static void saveUser(UserInfo info) {
    	try {
	        String json = info.toJson();
        	PreferenceHelper.getInstance(CLApp.getInstance()).putString("user_json", json);
		} catch (Exception e) {
		}
    }
    
    /**
     * When nothing is cached, parses the user_json preference. A null result is not cached, so the
     * preference is read again on the next call.
     */
    public final UserInfo getUser() {
        if (user == null) {
            user = UserInfo.fromJson(PreferenceHelper.getInstance(CLApp.getInstance()).getString("user_json", null));
        }

        return user;
    }
    
    /**
     * exitReceiver's field initializer runs before this body, so the receiver registered here is
     * already built.
     */
    private SessionManager(Context context) {
    	IntentFilter exitIntentFilter = new IntentFilter();
    	exitIntentFilter.addAction("ACTION_EXIT_APP");
        CLApp.getInstance().registerAppReceiver(exitIntentFilter, exitReceiver);
        this.appContext = context;
    }
    
    /**
     * authType is sent as a string. Both handlers receive the caller's listener, and onLoadStart
     * is called before load, so the caller sees the start before any result.
     */
    public final void checkAuth(int authType, ResultListener callback) {
        Map params = new HashMap();
        params.put("authtype", String.valueOf(authType));

        ParamsLoader loader = new ParamsLoader("https://api.backend.example/api/user/checkauth", params);
        loader.addCallback(new CheckAuthCallback(this, loader, callback));
        loader.addListener(new ReLoginErrorListener(this, callback));

        if (callback != null) callback.onLoadStart();
        
        loader.load();
    }

    public final void setCallback(AuthResultListener callback) {
        this.callback = callback;
    }

    /**
     * A null or empty map sends nothing and reports 1 to the pending callback. Otherwise the
     * result arrives through ProfileUpdateSuccessListener or AuthFailListener.
     */
    public final void updateProfile(Map params) {
        if (params != null && params.size() > 0) {
            ParamsLoader loader = new ParamsLoader("https://api.backend.example/api/user/update", params, false, false);
            loader.addCallback(new ProfileUpdateSuccessListener(this));
            loader.addListener(new AuthFailListener(this));
            loader.load();
        }
        else if (this.callback != null) {
            this.callback.onResult(1);
            this.callback = null;
        }
    }
    
    /**
     * Local state is cleared first: the flag, the account and user_json preferences, and the
     * cached user. Then an empty UserInfo is broadcast and the forum plate table is cleared. The
     * server request, when asked for, registers no callback or listener.
     */
    public final void logout(boolean notifyServer) {
    	loggedIn = false;
    	PreferenceHelper.getInstance(CLApp.getInstance()).putString("account", null);
        PreferenceHelper.getInstance(CLApp.getInstance()).putString("user_json", null);
        user = null;
        BroadcastSender.sendUserInfoChanged(new UserInfo(), false);
        ForumPlateRepository.getInstance(CLApp.getInstance()).clearPlateTable();
        // 通知服务器:注销登录
        if (notifyServer) {
        	ParamsLoader loader = new ParamsLoader("https://api.backend.example/api/user/logout", null);
        	loader.load();
        }
    }

    public final void fetchProfile() {
        Map params = new HashMap();
        // Requires a stored user; after logout there is none and this throws.
        params.put("userid", String.valueOf(getUser().userId));
        // The reply is handled by UserInfoLoadedCallback, which also receives the loader itself.
        ParamsLoader loader = new ParamsLoader("https://api.backend.example/api/user/profile", params, false, false);
        loader.addCallback(new UserInfoLoadedCallback(this, loader));
        loader.load();
    }

    /**
     * Each call starts its own plain thread running SessionRefreshTask.
     */
    public final void refreshInBackground() {
        new Thread(new SessionRefreshTask(this)).start();
    }
    
    /**
     * Reflects only the in-memory flag; preferences are not consulted.
     */
    public final boolean isUnlocked() {
        return loggedIn;
    }
}
