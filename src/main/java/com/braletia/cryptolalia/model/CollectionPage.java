/*
 * Parses a page of favorites into a total count and a list of Collection objects, each built by
 * Collection.fromJson.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CollectionPage
{
	private int totalCount;
	
	private List list;
	
    public static CollectionPage fromJson(String json)
    { 
    	CollectionPage page = null;
    	
    	try
    	{
    		if (! TextUtils.isEmpty(json))
    		{
    			// The page exists before parsing starts, so text that is not a JSON object returns
    			// a page with totalCount 0 and a null list instead of null; only empty input
    			// returns null.
    			page = new CollectionPage();
    			
    			JSONObject object = new JSONObject(json);
    			
    			page.totalCount = object.optInt("totalcount");
    			
    			// A missing "list" throws here, which leaves totalCount set but list null.
    			JSONArray array = object.getJSONArray("list");
    			List list = new ArrayList();
    			
    			for(int i = 0; i < array.length(); i++)
    			{
    				list.add(Collection.fromJson(array.getJSONObject(i).toString()));
    			}
    			
    			page.list = list;
    		}
    	}
    	catch(Exception e)
    	{
    		// malformed input keeps whatever was parsed so far
    	}
    	
    	return page;
    }

	public final int getTotalCount() {
		return totalCount;
	}

	public final List getList() {
		return list;
	}
    
}
