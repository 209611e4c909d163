/*
 * Parses a page of forum topics into a total count and a list, building each element with
 * ForumTopic.fromJson.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ForumTopicPage
{
	private int totalCount;
	
	private List list;
	
	public static ForumTopicPage fromJson(String json)
	{
		ForumTopicPage page = null;
		
		try
		{
			if (! TextUtils.isEmpty(json))
			{
				// The page is created before parsing, so input that is not a JSON object, or that
				// has no "list" array, still returns a page, with a null list.
				page = new ForumTopicPage();
				JSONObject object = new JSONObject(json);
				
				page.totalCount = object.optInt("totalcount");
				
				JSONArray jsonArr = object.getJSONArray("list");
				List list = new ArrayList();
				
				for(int i = 0; i < jsonArr.length(); i++)
				{
					list.add(ForumTopic.fromJson(jsonArr.getJSONObject(i).toString()));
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
