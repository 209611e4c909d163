/*
 * Builds an AritcleRes from a JSON object holding pubtime, specid and an itemlist string of items.
 * Each item becomes an AritcleItemRes, and all of them are placed in items. On a JSONException the
 * stack trace is printed and the partly filled object is returned.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;

import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.BaseResource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleListParser implements ResourceParser2 {
	
	  @Override
	  public final BaseResource parse(JSONObject paramJSONObject)
	  {
	    AritcleRes localAritcleRes = new AritcleRes();
	    try
	    {
	      localAritcleRes.pubTime = paramJSONObject.getString("pubtime");
	      localAritcleRes.id = paramJSONObject.getInt("specid");
	      // optString gives an empty string when itemlist is missing; that and the literal text
	      // null both leave items as an empty list.
	      String str = paramJSONObject.optString("itemlist");
	      ArrayList localArrayList = new ArrayList();
	      if ((!TextUtils.isEmpty(str)) && (!"null".equals(str)))
	      {
	        JSONArray localJSONArray = new JSONArray(str);
	        int j = localJSONArray.length();
	        for (int k = 0; k < j; k++)
	        {
	          JSONObject localJSONObject = localJSONArray.getJSONObject(k);
	          AritcleRes.AritcleItemRes localAritcleItemRes = new AritcleRes.AritcleItemRes();
	          // If any item lacks a required key, parsing stops here and items is never assigned,
	          // since that happens only after the loop; isfav alone is optional and defaults to 0.
	          localAritcleItemRes.id = localJSONObject.getInt("itemid");
	          localAritcleItemRes.type = localJSONObject.getInt("itemtype");
	          localAritcleItemRes.title = localJSONObject.getString("title");
	          localAritcleItemRes.nickname = localJSONObject.getString("nickname");
	          localAritcleItemRes.imageUrl = localJSONObject.getString("imageurl");
	          localAritcleItemRes.isPrimary = localJSONObject.getInt("isprimary");
	          localAritcleItemRes.favorite = localJSONObject.optInt("isfav");
	          localArrayList.add(localAritcleItemRes);
	        }
	      }
	      localAritcleRes.items = localArrayList;
	    }
	    catch (JSONException localJSONException)
	    {
	      localJSONException.printStackTrace();
	    }
	    return localAritcleRes;
	  }

}
