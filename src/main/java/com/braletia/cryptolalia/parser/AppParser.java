/*
 * Builds an App from one app entry of a JSON response, using the App setters. ResourceParser
 * registers it for ItemType.AppItem.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.model.App;
import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONException;
import org.json.JSONObject;

final class AppParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		App res = new App();
		try {
			res.setDescription(jsonObject.getString("appdesc"));
			res.setIconUrl(jsonObject.getString("appiconurl"));
			res.setId(jsonObject.getInt("appid"));
			res.setSize(jsonObject.getString("appsize"));
			res.setUrl(jsonObject.getString("appurl"));
			res.setName(jsonObject.getString("appname"));
			// Package name and version code use opt calls, so if they are absent the result gets
			// an empty string or 0 and copying goes on. Every other key here is required.
			res.setPackageName(jsonObject.optString("apppkg"));
			res.setVersionCode(jsonObject.optInt("appverint"));
			res.setVersion(jsonObject.getString("appver"));
		} catch (JSONException e) {
			// A missing or non-numeric required key stops copying at that key. The partly filled
			// App is still returned, never null.
			e.printStackTrace();
		}
		return res;
	}

}
