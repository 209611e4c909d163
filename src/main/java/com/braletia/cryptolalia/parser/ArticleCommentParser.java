/*
 * Turns one article comment object into an ArticleComment. Every plain field is read with an opt
 * call, so a missing key gives 0 or an empty string.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.model.ArticleComment;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONObject;

final class ArticleCommentParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		ArticleComment res = new ArticleComment();
		try {
			res.commentId = jsonObject.optInt("commentid");
			res.artId = jsonObject.optInt("artid");
			res.elite = jsonObject.optInt("iselite");
			res.floor = jsonObject.optInt("floor");
			res.content = jsonObject.optString("content");
			res.addTime = jsonObject.optString("addtime");
			res.replyMsg = jsonObject.optString("replymsg");
			res.replyTo = jsonObject.optString("replyto");
			// The nested user value is read as text and passed to UserInfo.fromJson. If the user
			// key is absent, an empty string is passed.
			res.user = UserInfo.fromJson(jsonObject.optString("user").toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
