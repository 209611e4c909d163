/*
 * Follows the same path as the login parser but only fills fields. After the base class decrypts
 * the envelope, it reads the session id, channel and token strings and a nested user object, and
 * persists nothing.
 */
package com.braletia.account.parser;

import android.text.TextUtils;

import com.braletia.account.model.UserInfo2;

import java.io.Serializable;

import org.json.JSONObject;

public final class OAuthResult extends ResponseParser implements Serializable {

	public String sessionId;
	public String channel;
	public String token;
	public UserInfo2 user;

	@Override
	public final void parse(String data) {
		super.parse(data);
		try {

			if (TextUtils.isEmpty(data)) {
				return;
			}

			JSONObject obj = new JSONObject(this.data);
			this.sessionId = obj.optString("sessionid");
			this.channel = obj.optString("channel");
			this.token = obj.optString("token");

			// optJSONObject returns null when "user" is absent; the resulting exception is
			// swallowed, leaving user null while the string fields stay set.
			JSONObject userObj = obj.optJSONObject("user");
			this.user = UserInfo2.parse(userObj.toString());

		} catch (Exception e) {

		}
	}
}
