/*
 * Builds the request parameters sent with account calls. commonParams gathers device, app and
 * network facts plus the stored app key into name/value pairs. addParams appends an extra set as
 * one encrypted "data" parameter. Unless saveAccountKey has stored a key first, "appkey" is sent
 * as the text "null".
 */
package com.braletia.account.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class AccountSession {

	public static List commonParams(Context context) {

		AccountPrefs prefs = AccountPrefs.getInstance(context);
		String appkey = prefs.getString("app_key", null);

		return buildParams(context, appkey);
	}

	public static void saveAccountKey(Context context, String appkey) {

		AccountPrefs prefs = AccountPrefs.getInstance(context);
		prefs.putString("app_key", appkey);

	}

	/**
	 * Returns null when list is null; otherwise URL-encodes paramsList, encrypts the query and
	 * adds it to list in place as "data". A null paramsList returns the list unchanged.
	 */
	public static List addParams(List list, List paramsList) {

		if (list == null)
			return null;

		if (paramsList != null) {

			String paramsQuery = URLEncodedUtils.format(paramsList,
					"UTF-8");
			String dataParam = CryptoUtils.encrypt(paramsQuery);
			list.add(new BasicNameValuePair("data", dataParam));
		}

		return list;
	}

	/**
	 * Pairs names[i] with values[i] in order; arrays of unequal length throw.
	 */
	public static List buildParams(String[] names, String[] values) {
		if (names.length != values.length)
			throw new IllegalArgumentException(
					"Name size and values size are not equal");

		int size = names.length;
		List params = new ArrayList();

		for (int i = 0; i < size; i++) {

			params.add(new BasicNameValuePair(names[i], values[i]));

		}

		return params;
	}

	private static List buildParams(Context context, String appkey) {

		int sw = 0;
		int sh = 0;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		sw = dm.widthPixels;
		sh = dm.heightPixels;

		DeviceId dev = DeviceId.getInstance(context);
		String imei = dev.getDeviceId();
		String deivceId = dev.getUniqueId();
		String md = android.os.Build.MODEL;

		PackageManager pm = context.getPackageManager();
		String appVer = "";
		int appVerInt = 0;
		int channelId = 0;
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			appVer = info.versionName;
			appVerInt = info.versionCode;

			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// If any lookup in this block fails, the values not yet read keep their defaults of ""
			// and 0.
			channelId = appInfo.metaData.getInt("hulu_id");
		} catch (Exception e) {
			e.printStackTrace();
		}

		int os = Integer.valueOf(Build.VERSION.SDK);

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();

		// Both entries stay null without a connected active network; on Wi-Fi the extra field is
		// blank, otherwise it carries the network's extra info.
		String[] nettypes = new String[2];

		if (mNetworkInfo != null) {
			NetworkInfo.State state = mNetworkInfo.getState();
			if (NetworkInfo.State.CONNECTED == state) {
				if ("WIFI".equals(mNetworkInfo.getTypeName().toUpperCase())) {
					nettypes[0] = mNetworkInfo.getTypeName();
					nettypes[1] = "";
				} else {
					nettypes[0] = mNetworkInfo.getTypeName();
					nettypes[1] = mNetworkInfo.getExtraInfo();
				}
			}
		}
		// Values must follow the order of the names: "imei" gets the MD5 hex of the device id, and
		// "md" gets the model with spaces turned into underscores.
		return AccountSession.buildParams(
				new String[] { "sw", "sh", "imei", "deviceid", "md", "os",
						"pf", "pfint", "ver", "verint", "nettype", "netextra",
						"disno", "appkey", "appver", "appverint" },
				new String[] { String.valueOf(sw), String.valueOf(sh),
						CryptoUtils.md5(imei), deivceId, md.replaceAll(" ",
								"_"), "and", "android", os + "", "1.0.0", 1
								+ "", nettypes[0], nettypes[1], channelId + "",
						appkey + "", appVer, appVerInt + "" });

	}
}
