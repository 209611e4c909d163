/*
 * Copies one user profile object into an ExpertItemRes, using the user id as the item id. All ten
 * keys are required.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ExpertItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class ExpertItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		ExpertItemRes res = new ExpertItemRes();
		try {
			res.id = jsonObject.getInt("userid");
			res.birth = jsonObject.getString("birth");
			res.sign = jsonObject.getString("sign");
			res.badges = jsonObject.getString("badges");
			res.avatar = jsonObject.getString("avatar");
			res.nickname = jsonObject.getString("nickname");
			res.level = jsonObject.getInt("level");
			res.isAdmin = jsonObject.getInt("isadmin");
			res.fans = jsonObject.getInt("fans");
			res.follows = jsonObject.getInt("follows");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

}
