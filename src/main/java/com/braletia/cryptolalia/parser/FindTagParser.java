/*
 * Reads a tag id and a tag name into a FindTagItemRes. A missing key gives 0 or an empty string.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.FindTagItemRes;

import org.json.JSONObject;

final class FindTagParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		FindTagItemRes res = new FindTagItemRes();
		try {
			res.id = jsonObject.optInt("tagid");
			res.tagName = jsonObject.optString("tagname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
