/*
 * Produces a device identifier of at most 15 characters. It tries the telephony ID and ANDROID_ID,
 * and if both fail it falls back to a random UUID saved through PreferenceHelper. The lazily
 * created singleton keeps the first Context it is given. The two ID methods differ only in which
 * source they try first. Both read and write the same PHONE_STATE_ID preference, so once a UUID is
 * saved, both return it.
 */
package com.braletia.cryptolalia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdentifier
{
  private static DeviceIdentifier instance;
  private Context context;
  private TelephonyManager telephonyManager;

  private DeviceIdentifier(Context context)
  {
    this.context = context;
    this.telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
  }

  public static DeviceIdentifier getInstance(Context context)
  {
    if (instance == null)
      instance = new DeviceIdentifier(context);
    return instance;
  }

  public final String getDeviceId()
  {
    String deviceId = this.telephonyManager.getDeviceId();
    if (TextUtils.isEmpty(deviceId))
    {
      deviceId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
      // This fixed ANDROID_ID value is treated as no value, so control moves on to the stored-UUID
      // fallback.
      if ("9774d56d682e549c".equals(deviceId))
        deviceId = "";
    }
    // A value of "0" is rejected as well. The UUID is generated once, then reused from preferences
    // on every later call.
    if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId))
    {
      PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this.context);
      deviceId = preferenceHelper.getString("PHONE_STATE_ID", "");
      if (TextUtils.isEmpty(deviceId))
      {
        deviceId = UUID.randomUUID().toString();
        preferenceHelper.putString("PHONE_STATE_ID", deviceId);
      }
    }
    // Truncation applies to every source: a 36-character UUID keeps only its first 15 characters.
    if (deviceId.length() > 15)
      return deviceId.substring(0, 15);
    return deviceId;
  }
  
	public final String getStableDeviceId() {
		ContentResolver cr = context.getContentResolver();
		String deviceId = android.provider.Settings.Secure.getString(cr, "android_id");
		// ANDROID_ID 为空或为 9774d56d682e549c 时改用 IMEI
		if (TextUtils.isEmpty(deviceId) || "9774d56d682e549c".equals(deviceId)) {
			deviceId = telephonyManager.getDeviceId();
		}
		// 仍无有效 ID 时使用保存的或新生成的 UUID
		if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
			PreferenceHelper phs = PreferenceHelper.getInstance(context);
			deviceId = phs.getString("PHONE_STATE_ID", "");
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = UUID.randomUUID().toString();
				phs.putString("PHONE_STATE_ID", deviceId);
			}
		}
		return deviceId.length() > 15 ? deviceId.substring(0, 15) : deviceId;
	}

  public final String getSubscriberId()
  {
    return this.telephonyManager.getSubscriberId();
  }
}
