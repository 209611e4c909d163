/*
 * Maps one goods object to a CommodityItemRes for the commodity list. Every key is optional, so a
 * missing number becomes 0 and missing text becomes an empty string.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommodityItemRes;

import org.json.JSONObject;

final class CommodityItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		CommodityItemRes res = new CommodityItemRes();
		try {
			res.id = jsonObject.optInt("goodsid");
			res.title = jsonObject.optString("goodsname");
			res.imageUrl = jsonObject.optString("imageurl");
			// The image width and height are taken as sent and are 0 when absent.
			res.width = jsonObject.optInt("imagewidth");
			res.height = jsonObject.optInt("imageheight");
			res.detailUrl = jsonObject.optString("buyurl");
			res.loveCount = jsonObject.optInt("loves");
			res.price = jsonObject.optString("price");
			res.showType = jsonObject.optInt("isprimary");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
