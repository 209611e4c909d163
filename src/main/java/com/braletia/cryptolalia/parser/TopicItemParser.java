/*
 * Parses one topic into a TopicItemRes. It reads twelve required keys and an optional content
 * text, then copies the nested user object's fields onto the same result.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.TopicItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		TopicItemRes res = new TopicItemRes();
		try {
			res.id = jsonObject.getInt("topicid");
			res.forumId = jsonObject.getInt("forumid");
			res.forumName = jsonObject.getString("forumname");
			res.title = jsonObject.getString("title");
			res.posts = jsonObject.getInt("posts");
			res.goods = jsonObject.getInt("goods");
			res.isHot = jsonObject.getInt("ishot");
			res.isElite = jsonObject.getInt("iselite");
			res.isTop = jsonObject.getInt("istop");
			res.favorite = jsonObject.getInt("isfav");
			res.addTime = jsonObject.getString("addtime");
			res.lastPostTime = jsonObject.getString("lastposttime");
			// content is optional and becomes an empty string when absent. It is read after every
			// required topic key, so it is lost if any of them is missing.
			res.content = jsonObject.optString("content");
			
			String innerJson = jsonObject.optString("user");
			// The user fields are skipped when the key is absent or holds JSON null, which
			// optString returns as the text null.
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
