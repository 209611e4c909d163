/*
 * Turns one topic reply post into a CommentItemRes tagged TopicReplyItem with isComment false. It
 * shares a result type with thing comments, but the flag tells the two apart. The nested user
 * object's fields are copied onto it.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommentItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicReplyParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		CommentItemRes res = new CommentItemRes();
		try {
			// The tag and flag are set before any key is read, so they hold even when a required
			// key is missing.
			res.itemType = ItemType.TopicReplyItem;
			res.isComment = false;
			// postid fills id. All ten reply keys are required, and a missing one leaves the later
			// fields and the user block unset.
			res.id = jsonObject.getInt("postid");
			res.title = jsonObject.getString("title");
			res.content = jsonObject.getString("content");
			res.isElite = jsonObject.getInt("iselite");
			res.replyTo = jsonObject.getString("replyto");
			res.replyMsg = jsonObject.getString("replymsg");
			res.floor = jsonObject.getInt("floor");
			res.addTime = jsonObject.getString("addtime");
			res.isPrimary = jsonObject.getInt("isprimary");
			res.isAnonymous = jsonObject.getInt("isanonymous");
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
