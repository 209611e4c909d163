/*
 * Reads one notification into a NotifyItemRes. All seven keys are required and read with get
 * calls.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.NotifyItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class NotifyItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		NotifyItemRes res = new NotifyItemRes();
		try {
			res.type = jsonObject.getInt("issystem");
			// relatetype goes into count, relateval into subtitle, and nicknames into url.
			res.count = jsonObject.getInt("relatetype");
			res.subtitle = jsonObject.getString("relateval");
			res.title = jsonObject.getString("title");
			res.content = jsonObject.getString("content");
			res.url = jsonObject.getString("nicknames");
			res.time = jsonObject.getString("addtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

}
