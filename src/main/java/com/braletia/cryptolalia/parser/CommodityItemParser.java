package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommodityItemRes;

import org.json.JSONObject;

/**
 * Every key is read with opt. Missing numbers become 0 and missing strings become "", so parsing
 * never stops early.
 */
final class CommodityItemParser implements ResourceParser2 {

	@Override
	public final BaseResource parse(JSONObject jsonObject) {
		CommodityItemRes res = new CommodityItemRes();
		try {
			res.id = jsonObject.optInt("goodsid");
			res.uniqueKey = jsonObject.optString("goodsname");
			res.name = jsonObject.optString("imageurl");
			res.stock = jsonObject.optInt("imagewidth");
			res.soldCount = jsonObject.optInt("imageheight");
			res.imageUrl = jsonObject.optString("buyurl");
			res.rank = jsonObject.optInt("loves");
			res.description = jsonObject.optString("price");
			res.category = jsonObject.optInt("isprimary");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
