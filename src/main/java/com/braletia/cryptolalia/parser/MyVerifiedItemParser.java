/*
 * Builds a MyVerifiedItemRes from one reviewed topic and attaches a UserInfo built from the nested
 * user object.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.MyVerifiedItemRes;

import org.json.JSONObject;

final class MyVerifiedItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		MyVerifiedItemRes res = new MyVerifiedItemRes();
		try {
			res.id = jsonObject.optInt("topicid");
			res.uniqueKey = jsonObject.optString("title");
			// Vote counts and result codes land in fields with other names: yescount in status,
			// nocount in forumId, finalresult in level and choosetype in score. Read these fields
			// using this mapping.
			res.status = jsonObject.optInt("yescount");
			res.forumId = jsonObject.optInt("nocount");
			res.level = jsonObject.optInt("finalresult");
			res.score = jsonObject.optInt("choosetype");
			
			UserInfo user =new UserInfo();
			String innerJson = jsonObject.optString("user");
			if(!TextUtils.isEmpty(innerJson) && !"null".equals(innerJson)){
				JSONObject jsonObj = new JSONObject(innerJson);
				user.userId = jsonObj.getInt("userid");
				user.badges = jsonObj.getString("badges");
				user.avatar = jsonObj.getString("avatar");
				user.nickname = jsonObj.getString("nickname");
				user.level = jsonObj.getInt("level");
				user.isAdmin = jsonObj.getInt("isadmin");
			}
			// The user is attached even when the nested object is absent, giving a blank UserInfo.
			// It is not attached only if reading the nested object threw.
			res.user = user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
