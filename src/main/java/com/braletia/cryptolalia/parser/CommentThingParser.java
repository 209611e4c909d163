/*
 * Parses one comment on a thing into a CommentItemRes tagged CommentThingItem with isComment true.
 * The nested user object's fields are then copied onto the same result.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommentItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentThingParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		CommentItemRes res = new CommentItemRes();
		try {
			// The type and comment flag are set before any key is read, so they hold even if a
			// required key is missing.
			res.itemType = ItemType.CommentThingItem;
			res.isComment = true;
			res.id = jsonObject.getInt("commentid");
			res.content = jsonObject.getString("content");
			res.addTime = jsonObject.getString("addtime");
			res.isElite = jsonObject.getInt("iselite");
			res.floor = jsonObject.getInt("floor");
			res.replyMsg = jsonObject.getString("replymsg");
			res.replyTo = jsonObject.getString("replyto");
			// Every key up to here is read with a get call. If one is missing, it throws and the
			// later fields and the user block stay unset, but the partial result is still
			// returned.
			res.isAnonymous = jsonObject.getInt("isanonymous");
			String innerJson = jsonObject.optString("user");
			// The user block is skipped when the key is absent or holds JSON null, which optString
			// returns as the text null.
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
