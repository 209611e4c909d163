/*
 * Parses a user-profile JSON object string into an object read through getters. Missing string
 * keys become empty strings and missing ints become 0 via optString and optInt. Each snslist entry
 * goes through SnsBinding.parse and is appended in order.
 */
package com.braletia.account.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfo2 implements Serializable {

	private int userId;
	private String username;
	private String nickname;
	private int sex;
	private String avatar;
	private String mobile;

	private String email;
	private int emailStatus;
	private List snsBindings;

	public static UserInfo2 parse(String userInfoJson) {
		UserInfo2 userInfo = null;

		try {
			if (!TextUtils.isEmpty(userInfoJson)) {

				JSONObject object = new JSONObject(userInfoJson);
				userInfo = new UserInfo2();
				userInfo.userId = object.optInt("userid");
				userInfo.username = object.optString("username");
				userInfo.nickname = object.optString("nickname");
				userInfo.sex = object.optInt("sex");
				userInfo.avatar = object.optString("avatar");
				userInfo.mobile = object.optString("mobile");

				userInfo.email = object.optString("email");
				userInfo.emailStatus = object.optInt("emailstatus");

				JSONArray array = object.optJSONArray("snslist");
				// Created even when snslist is absent, so after a successful parse getBindings
				// returns an empty list rather than null.
				userInfo.snsBindings = new ArrayList();

				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// A non-object element makes optJSONObject return null, and the toString
						// call then throws. The catch below turns that into a null result for the
						// whole parse.
						SnsBinding snsBinding = SnsBinding.parse(array.optJSONObject(i).toString());
						userInfo.snsBindings.add(snsBinding);
					}
				}
			}
		} catch (Exception e) {
			// The stack trace is printed, then the partly filled object is discarded.
			e.printStackTrace();
			// 解析失败时不返回部分填充的对象
			userInfo = null;
		}

		return userInfo;

	}

	public final int getUserId() {
		return userId;
	}

	public final String getUserName() {
		return username;
	}

	public final String getPhone() {
		return mobile;
	}

	public final String getEmail() {
		return email;
	}

	public final int getEmailStatus() {
		return emailStatus;
	}

	public final List getBindings() {
		return snsBindings;
	}

}
