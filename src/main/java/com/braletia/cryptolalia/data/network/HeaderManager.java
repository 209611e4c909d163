/*
 * Lazily created singleton that assembles the headers sent with network calls: a fixed User-Agent
 * entry and a HEAD entry. HEAD packs screen size, device ids, model, SDK level, app version,
 * active network, a meta-data id and the session into one brace-wrapped key=value string.
 * getInstance builds the manager and refreshes it from the stored user. ConnectivityReceiver calls
 * refresh again on user or network changes, and getHeaders hands out a copy of the current map.
 * Screen metrics and the meta-data id live in statics shared by all calls.
 */
package com.braletia.cryptolalia.data.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.a.a.a_2;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.util.DeviceIdentifier;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.PasswordHasher;

import java.util.HashMap;
import java.util.Map;

public final class HeaderManager
{
    /**
     * Set once inside the lock in getInstance. The static accessors below dereference it, so
     * getInstance must have run before they are called.
     */
    private static HeaderManager instance;
    private static Object lock = new Object();
    /**
     * A value of -1 marks the screen metrics as not yet loaded; buildHeaderString loads them on
     * first use.
     */
    private static int screenHeight = -1;
    private static int screenWidth = -1;
    private static float density = -1.0F;
    /**
     * Filled by refresh from the hulu_id meta-data integer. It is empty until the first refresh,
     * and getClientId returns it as is.
     */
    private static String huluId = "";
    long lastNetworkChange;
    NetworkType networkType;
    /**
     * Current session. ConnectivityReceiver writes these fields directly before calling refresh.
     */
    String sessionId = "";
    int sessionUid = 0;
    private boolean loggedIn = false;
    /**
     * One receiver instance is registered for both broadcasts in the constructor, so both paths
     * act on this manager's state.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * Written by refresh under two keys, User-Agent and HEAD.
     */
    private final Map headers = new HashMap();
    private final a_2 queue;
    final Context context;

    private HeaderManager(Context context, a_2 queue)
    {
        this.context = context;
        this.queue = queue;

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_USER_INFO_CHANGE");
        // The user-info action is registered through the app's registerAppReceiver helper, while
        // the system connectivity action goes through registerReceiver on the Context.
        CLApp.getInstance().registerAppReceiver(filter, this.connectivityReceiver);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        CLApp.getInstance().registerReceiver(this.connectivityReceiver, filter2);
    }

    public static HeaderManager getInstance()
    {
        if(instance == null)
        {
            synchronized(lock)
            {
                // Checked again inside the lock so that two threads passing the first test
                // together create only one manager.
                if(instance == null)
                {
                    Context context = CLApp.getAppContext();
                    instance = new HeaderManager(
                            context, CLApp.getInstance().getBitmapCache()
                    );
                    // Seeds the headers from the saved user, or else from an empty session and uid
                    // 0, which refresh treats as logged out.
                    UserInfo user = SessionManager.getInstance(context).getUser();
                    if(user != null)
                        instance.refresh(context, user.sessionId, user.userId);
                    else
                        instance.refresh(context, "", 0);
                }
            }
        }

        return instance;
    }

    /**
     * Appends the fields in a fixed order with no escaping. A 720x1280 screen, for example, gives
     * {os=and&sw=720&sh=1280&imei=...&...&disno=...}.
     */
    private String buildHeaderString(String imei, String deviceId, String model, String platform, String platformVersion, String versionName, String versionCode, String netType, String netExtra, String distributionNo, String sessionId, int sessionUid)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("os=and").append("&");
        builder.append("sw=");
        // Either check triggers the single metrics load; once it has run, both statics are set and
        // neither check fires again.
        if(screenWidth == -1)
            this.loadScreenMetrics();

        builder.append(screenWidth).append("&");
        builder.append("sh=");
        if(screenHeight == -1)
            this.loadScreenMetrics();

        builder.append(screenHeight).append("&");
        // refresh passes getDeviceId as imei, so that value is hashed. The stable id arrives as
        // deviceId and is sent unhashed.
        builder.append("imei=").append(PasswordHasher.hash(imei)).append("&");
        builder.append("deviceid=").append(deviceId).append("&");
        builder.append("md=").append(model).append("&");
        builder.append("pf=").append(platform).append("&");
        builder.append("pfint=").append(platformVersion).append("&");
        builder.append("ver=").append(versionName).append("&");
        builder.append("verint=").append(versionCode).append("&");
        builder.append("nettype=").append(netType).append("&");
        builder.append("netextra=").append(netExtra).append("&");
        builder.append("sessionid=").append(sessionId).append("&");
        builder.append("sessionuid=").append(sessionUid).append("&");
        // disno carries the hulu_id meta-data value read in refresh.
        builder.append("disno=").append(distributionNo);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Recomputes the logged-in flag and the session, gathers device, app and network data, and
     * replaces both header entries. Logged in needs a non-empty session id and a non-zero uid, so
     * ("abc", 0) counts as logged out.
     */
    final void refresh(Context context, String sessionId, int userId)
    {
        if(!TextUtils.isEmpty(sessionId) && userId != 0)
            this.loggedIn = true;
        else
            this.loggedIn = false;

        instance.sessionId = sessionId;
        instance.sessionUid = userId;
        DeviceIdentifier identifier = DeviceIdentifier.getInstance(context);
        String deviceId = identifier.getDeviceId();
        String stableDeviceId = identifier.getStableDeviceId();
        identifier.getSubscriberId();
        // Spaces in the model become underscores, so "Model X 1" turns into "Model_X_1".
        String model = Build.MODEL.replaceAll(" ", "_");
        String versionName = "";
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        String sdkVersion = Build.VERSION.SDK;
        // Both slots stay null unless a connected network is found, and StringBuilder then appends
        // nettype and netextra as the text null.
        String[] netInfo = new String[2];
        NetworkInfo network = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if(network != null)
        {
            NetworkInfo.State state = network.getState();// The coarse-grained state of this network.
            if(NetworkInfo.State.CONNECTED == state)
            {
                // Wi-Fi gets an empty extra; every other connected type sends getExtraInfo.
                if("WIFI".equals(network.getTypeName().toUpperCase()))
                {
                    netInfo[0] = network.getTypeName();
                    netInfo[1] = "";
                }
                else
                {
                    netInfo[0] = network.getTypeName();
                    netInfo[1] = network.getExtraInfo();
                }
            }
        }

        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            // 128 即 PackageManager.GET_META_DATA，用于读取 meta-data
            huluId = String.valueOf(packageManager.getApplicationInfo(context.getPackageName(), 128).metaData.getInt("hulu_id"));
        }
        catch(PackageManager.NameNotFoundException e)
        {
            // The finally block still rebuilds the headers with whatever was read before the
            // failure, and then this exception propagates.
            throw new RuntimeException("Can\'t find our own package", e);
        }
        finally
        {
            // The User-Agent value is the literal text of the header name.
            this.headers.put("User-Agent", "User-Agent");
            this.headers.put("HEAD", buildHeaderString(deviceId, stableDeviceId, model, "android", sdkVersion, versionName,
                    String.valueOf(versionCode), netInfo[0], netInfo[1], huluId, sessionId, userId));
        }
    }

    /**
     * All three accessors read statics. The first two throw a NullPointerException if getInstance
     * has not yet created the instance.
     */
    public static boolean isLoggedIn()
    {
        return instance.loggedIn;
    }

    public static int getUserId()
    {
        return instance.sessionUid;
    }

    public static String getClientId()
    {
        return huluId;
    }

    /**
     * Normalises the stored pair so both orientations give the same values. When orientation
     * equals 1 the pixels are kept as they are; otherwise they are swapped, so a 1280x720 reading
     * is stored as width 720 and height 1280.
     */
    private void loadScreenMetrics()
    {
        Resources resources = this.context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        if(resources.getConfiguration().orientation == 1)
        {
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }
        else
        {
            screenWidth = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
        }

    }

    /**
     * An empty map means no refresh has filled it yet. In that case the session comes from the
     * stored user if none is held, and the headers are built. The caller always gets a new HashMap
     * copy, so edits to it never reach the shared map.
     */
    public final Map getHeaders()
    {
        if(this.headers.size() == 0)
        {
            if(TextUtils.isEmpty(this.sessionId))
            {
                UserInfo user = SessionManager.getInstance(this.context).getUser();
                this.sessionId = user.sessionId;
                this.sessionUid = user.userId;
            }

            this.refresh(this.context, this.sessionId, this.sessionUid);
        }

        HashMap copy = new HashMap();
        copy.putAll(this.headers);
        return ((Map)copy);
    }
}
