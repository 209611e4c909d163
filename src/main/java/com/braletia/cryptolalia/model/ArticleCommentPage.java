/*
 * Parses a page of article comments into a total count and a list, building each list element with
 * ArticleComment.fromJson.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArticleCommentPage
{
	public int totalCount;
	
	public List comments;
	
	public static ArticleCommentPage fromJson(String json)
	{
		try
		{
			if (! TextUtils.isEmpty(json))
			{
				ArticleCommentPage page = new ArticleCommentPage();
				JSONObject object = new JSONObject(json);
				page.totalCount = object.optInt("totalcount");
				
				// The whole method returns null when "list" is missing or is not an array, or when
				// any element is not an object; totalcount alone defaults to 0.
				JSONArray jsonArr = object.getJSONArray("list");
				List list = new ArrayList();
				
				for(int i = 0; i < jsonArr.length(); i++)
				{
					list.add(ArticleComment.fromJson(jsonArr.getJSONObject(i).toString()));
				}
				
				page.comments = list;
				
				return page;
			}
		}
		catch(Exception e)
		{
			// malformed input yields null
		}
		
		return null;
	}
}
