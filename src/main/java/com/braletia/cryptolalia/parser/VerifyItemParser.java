/*
 * Maps one topic awaiting review into a VerifyItemRes: title goes to uniqueKey, content to name
 * and addtime to reason. All keys are optional, so an absent one gives 0 or an empty string.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.VerifyItemRes;

import org.json.JSONObject;

final class VerifyItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		VerifyItemRes res = new VerifyItemRes();
		try {
			res.id = jsonObject.optInt("topicid");
			res.uniqueKey = jsonObject.optString("title");
			res.name = jsonObject.optString("content");
			res.reason = jsonObject.optString("addtime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
