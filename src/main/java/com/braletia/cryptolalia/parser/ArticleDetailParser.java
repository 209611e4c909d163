/*
 * Builds an AritcleDetailRes from one article JSON object. Fields are read in order, and a missing
 * required key stops parsing there, prints the exception and returns the partly filled object.
 * Only comments is optional and defaults to 0. The imageurl value goes into uniqueKey and date
 * into author.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.AritcleDetailRes;
import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONException;
import org.json.JSONObject;

final class ArticleDetailParser implements ResourceParser2 {
	
	  @Override
	  public final BaseResource parse(JSONObject paramJSONObject)
	  {
		  AritcleDetailRes localAritcleDetailRes = new AritcleDetailRes();
	    try
	    {
	      localAritcleDetailRes.id = paramJSONObject.getInt("artid");
	      localAritcleDetailRes.replyCount = paramJSONObject.optInt("comments");
	      localAritcleDetailRes.uniqueKey = paramJSONObject.getString("imageurl");
	      localAritcleDetailRes.title = paramJSONObject.getString("title");
          localAritcleDetailRes.content = paramJSONObject.getString("content");
	      localAritcleDetailRes.author = paramJSONObject.getString("date");
	    }
	    catch (JSONException localJSONException)
	    {
	      localJSONException.printStackTrace();
	    }
	    return localAritcleDetailRes;
	  }

}
