/*
 * Parses a page of feedback entries into a total count and a list, building each element from the
 * "fblist" array with Feedback.fromJson.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedbackPage
{
	private int totalCount;
	
	private List list;
	
	public static FeedbackPage fromJson(String json)
	{	
		try
		{
			if (! TextUtils.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				FeedbackPage page = new FeedbackPage();
				
				page.totalCount = object.optInt("totalcount");
				// optJSONArray returns null when "fblist" is absent, so the length call throws and
				// the catch makes the whole page null.
				JSONArray jsonArr = object.optJSONArray("fblist");
				List list = new ArrayList();
				
				for(int i = 0; i < jsonArr.length(); i++)
				{
					list.add(Feedback.fromJson(jsonArr.getJSONObject(i).toString()));
				}
				
				page.list = list;
				
				return page;
			}
		}
		catch(Exception e)
		{
			// malformed input yields null
		}
		
		return null;
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final List getList() {
		return list;
	}
}
