/*
 * Reads a category id and name into a ShoppingTagItemRes. An absent key gives 0 or an empty
 * string.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ShoppingTagItemRes;

import org.json.JSONObject;

final class ShoppingTagParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		ShoppingTagItemRes res = new ShoppingTagItemRes();
		try {
			res.id = jsonObject.optInt("catid");
			res.catName = jsonObject.optString("catname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
