/*
 * Lazily created singleton that derives two short device identifiers from the telephony device id
 * and the secure Android id, in opposite orders of preference. When neither id is usable, both
 * methods fall back to one random UUID stored under "PHONE_STATE_ID" in AccountPrefs. That stored
 * value is shared by the two methods and persists in preferences.
 */
package com.braletia.account.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceId {

	
	private TelephonyManager telephonyManager;
	private Context context;

	private static DeviceId instance;

	private DeviceId(Context context) {
		this.context = context;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.telephonyManager = tm;
	}

	public static DeviceId getInstance(Context context) {

		if (instance == null) {
			// The first Context is kept for the instance's lifetime; later calls ignore their
			// argument.
			instance = new DeviceId(context);
		}

		return instance;
	}

	public String getDeviceId() {

		String id = telephonyManager.getDeviceId();
		
		if (TextUtils.isEmpty(id)) {

			String androidId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			
			// An Android id equal to this constant is treated as unusable.
			if (!TextUtils.isEmpty(androidId)
					&& !"9774d56d682e549c".equals(androidId)) {
				id = androidId;
			}
		}

		if (TextUtils.isEmpty(id) || "0".equals(id)) {
			AccountPrefs pf = AccountPrefs.getInstance(context);
			id = pf.getString("PHONE_STATE_ID", "");
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString();
				pf.putString("PHONE_STATE_ID", id);
			}
		}
		
		// Each returned id is cut to at most 15 characters; a stored UUID, for example, keeps only
		// its first 15.
		if(id.length()>15) {
			id = id.substring(0,15); 
		}

		return id;
	}

	public String getUniqueId() {

		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		
		String id = androidId;

		// without a usable android id, fall back to the telephony device id
		if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
			id = telephonyManager.getDeviceId();
		}

		if (TextUtils.isEmpty(id) || "0".equals(id)) {
			AccountPrefs pf = AccountPrefs.getInstance(context);
			id = pf.getString("PHONE_STATE_ID", "");
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString();
				pf.putString("PHONE_STATE_ID", id);
			}
		}
		if(id.length()>15) {
			id = id.substring(0,15); 
		}

		return id;
	}

}
