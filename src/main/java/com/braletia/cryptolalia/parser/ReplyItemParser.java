/*
 * Builds a minimal CommentItemRes with only id, content and time from a reply object, tagged
 * CommentThingItem. ResourceParser registers it for ReplyItem.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommentItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplyItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		CommentItemRes res = new CommentItemRes();
		try {
			// The tag is set before any key is read, so it holds even when commentid is missing.
			res.itemType = ItemType.CommentThingItem;
			res.id = jsonObject.getInt("commentid");
			res.content = jsonObject.getString("content");
			res.addTime = jsonObject.getString("addtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

}
