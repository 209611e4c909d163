/*
 * Turns a login response into a session id, a token and a user. ResponseParser first unwraps and
 * decrypts the envelope, then this.data is read as JSON. Any non-empty session id and token are
 * saved into AccountPrefs, so later requests can read them back.
 */
package com.braletia.account.parser;

import android.content.Context;
import android.text.TextUtils;

import com.braletia.account.model.UserInfo2;
import com.braletia.account.util.AccountPrefs;

import org.json.JSONObject;

public final class LoginParser extends ResponseParser {

	public String sessionId;
	public String token;
	public UserInfo2 account;

	private Context context;

	public LoginParser(Context context) {
		this.context = context;
	}

	@Override
	public final void parse(String data) {
		super.parse(data);
		try {
			
			if (TextUtils.isEmpty(data)) {
				return;
			}
			
			JSONObject obj = new JSONObject(this.data);
			this.sessionId = obj.optString("sessionid");
			this.token = obj.optString("token");

			// Empty values are not written, so a response lacking one of them keeps whatever value
			// was stored before.
			if (!TextUtils.isEmpty(sessionId))
				AccountPrefs.getInstance(context).putString("sessionid",
						sessionId);
			if (!TextUtils.isEmpty(token))
				AccountPrefs.getInstance(context).putString("token", token);

			JSONObject userObj = obj.optJSONObject("user");
			this.account = UserInfo2.parse(userObj.toString());

		} catch (Exception e) {

		}
	}

}
