/*
 * Holds one social-network binding parsed from a JSON object string: the channel plus the
 * isprimary and isexpires flags as ints. parse returns null for empty or malformed input. Missing
 * keys become 0 through optInt.
 */
package com.braletia.account.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class SnsBinding implements Serializable {

	public int channel;// 三方渠道
	public int primary;// 是否是主绑定
	public int expires;// 是否过期

	public static SnsBinding parse(String snsJson) {

		SnsBinding snsBinding = null;

		try {
			if (!TextUtils.isEmpty(snsJson)) {
				JSONObject object = new JSONObject(snsJson);
				snsBinding = new SnsBinding();

				snsBinding.channel = object.optInt("channel");
				snsBinding.primary = object.optInt("isprimary");
				snsBinding.expires = object.optInt("isexpires");
			}
		} catch (Exception e) {
		}

		return snsBinding;
	}
}
