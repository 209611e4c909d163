/*
 * Fills a ConfigInfo from the configuration object. ResourceParser registers it for
 * ItemType.ConfigInfo.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ConfigInfo;

import org.json.JSONObject;

final class ConfigInfoParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		ConfigInfo res = new ConfigInfo();
		try {
			// The five required keys are read first. If one is missing, the exception skips every
			// later field, including the optional share and push values, which then keep their
			// defaults.
			res.closePushApp = jsonObject.getInt("closepushapp");
			res.showAppNewIcon = jsonObject.getInt("showappnewicon");
			res.logOver = jsonObject.getInt("logover");
			res.logoUrl = jsonObject.getString("logourl");
			res.logoSet = jsonObject.getInt("logoset");
			// From here on, opt calls give an empty string or 0 for absent keys.
			res.shareMsg = jsonObject.optString("sharemsg");
			res.shareUrl = jsonObject.optString("shareurl");
			res.appKey = jsonObject.optString("appkey");
			res.nextTimestamp = jsonObject.optInt("nexttimestamp");
			res.pushId = jsonObject.optInt("pushid");
			res.pushVer = jsonObject.optInt("pushver");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
