/*
 * Maps one points record into a JiFenDetailItemRes: title goes to uniqueKey, content to
 * description and jifens to points.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.JiFenDetailItemRes;

import org.json.JSONObject;

final class JiFenDetailParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		JiFenDetailItemRes res = new JiFenDetailItemRes();
		try {
			res.id = jsonObject.optInt("id");
			res.uniqueKey = jsonObject.optString("title");
			res.description = jsonObject.optString("content");
			res.points = jsonObject.optInt("jifens");
			// Every read is optional, so an empty object gives id and points of 0 and empty
			// strings.
			res.date = jsonObject.optString("addtime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
