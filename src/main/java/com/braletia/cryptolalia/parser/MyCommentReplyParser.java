/*
 * Parses a reply to the user's comment into a MyCommentReplyRes. It copies four required text
 * fields, then copies the nested user object's fields onto the same result.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.MyCommentReplyRes;

import org.json.JSONException;
import org.json.JSONObject;

final class MyCommentReplyParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		MyCommentReplyRes res = new MyCommentReplyRes();
		try {
			res.content = jsonObject.getString("content");
			res.addTime = jsonObject.getString("addtime");
			res.replyTo = jsonObject.getString("replyto");
			res.replyMsg = jsonObject.getString("replymsg");
			// The user block runs only when the key holds something other than nothing or JSON
			// null. If a required key before it is missing, the throw skips the block, but the
			// partial result is still returned.
			String innerJson = jsonObject.optString("user");
			if(!TextUtils.isEmpty(innerJson) && !"null".equals(innerJson)){
				JSONObject jsonObj = new JSONObject(innerJson);
				res.userId = jsonObj.getInt("userid");
				res.badges = jsonObj.getString("badges");
				res.avatar = jsonObj.getString("avatar");
				res.nickname = jsonObj.getString("nickname");
				res.level = jsonObj.getInt("level");
				res.isAdmin = jsonObj.getInt("isadmin");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

}
