/*
 * Reads a title and a count into a CommonHeaderRes. Both keys are optional.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommonHeaderRes;

import org.json.JSONObject;

final class CommonHeaderParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		CommonHeaderRes res = new CommonHeaderRes();
		try {
			res.title = jsonObject.optString("title");
			// unreadCount is filled from the nexttimestamp key and is 0 when that key is absent.
			res.unreadCount = jsonObject.optInt("nexttimestamp");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
