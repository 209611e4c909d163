/*
 * Parses one topic summary into a ShierItemRes by reading fourteen required topic keys, then
 * copies the nested user object's fields onto the same result. ResourceParser registers it for
 * ShierItem.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ShierItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class ShierItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		ShierItemRes res = new ShierItemRes();
		try {
			res.id = jsonObject.getInt("topicid");
			res.forumId = jsonObject.getInt("forumid");
			res.forumName = jsonObject.getString("forumname");
			res.title = jsonObject.getString("title");
			// The summary key fills content. Further down, ishot fills hot and iselite fills
			// recommend.
			res.content = jsonObject.getString("summary");
			res.posts = jsonObject.getInt("posts");
			res.goods = jsonObject.getInt("goods");
			res.hot = jsonObject.getInt("ishot");
			res.recommend = jsonObject.getInt("iselite");
			res.isTop = jsonObject.getInt("istop");
			res.time = jsonObject.getString("addtime");
			res.lastPostTime = jsonObject.getString("lastposttime");
			res.openTime = jsonObject.getString("opentime");
			res.anonymous = jsonObject.getInt("isanonymous");
			// The keys above are read with get calls, so a missing one throws and skips everything
			// after it, including the user block, but the partly filled result is still returned.
			// The block is also skipped when user is absent or JSON null, leaving the user fields
			// at their defaults.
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
