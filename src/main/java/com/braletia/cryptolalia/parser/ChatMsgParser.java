/*
 * Builds a ChatMsgEntityRes from one chat message object. When a nested fromuser object is
 * present, its fields fill a UserInfo that becomes the sender.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;

import org.json.JSONObject;

final class ChatMsgParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		ChatMsgEntityRes res = new ChatMsgEntityRes();
		try {
			res.id = jsonObject.optInt("id");
			res.sendTime = jsonObject.optString("sendtime");
			res.text = jsonObject.optString("content");
			
			UserInfo user =new UserInfo();
			String innerJson = jsonObject.optString("fromuser");
			// optString gives an empty string for a missing key and the text null for a JSON null.
			// Both cases are skipped, and the sender stays a blank UserInfo.
			if(!TextUtils.isEmpty(innerJson) && !"null".equals(innerJson)){
				JSONObject jsonObj = new JSONObject(innerJson);
				user.userId = jsonObj.getInt("userid");
				user.badges = jsonObj.getString("badges");
				user.avatar = jsonObj.getString("avatar");
				user.nickname = jsonObj.getString("nickname");
				user.level = jsonObj.getInt("level");
				user.isAdmin = jsonObj.getInt("isadmin");
				// The message type copies the sender's isadmin flag. With no sender it keeps its
				// default.
				res.messageType = user.isAdmin;
			}
			res.sender = user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
