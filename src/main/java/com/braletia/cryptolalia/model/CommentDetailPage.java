/*
 * Parses a page of comment records into a total count and a list, building each element with
 * CommentDetail.fromJson.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommentDetailPage
{
  private int totalCount;
  
  private List list;
  
  public static CommentDetailPage fromJson(String json)
  {
	  CommentDetailPage page = null;
	  
	  try
	  {
		  if (! TextUtils.isEmpty(json))
		  {
			  // Parsing happens before the page is created, so text that is not a JSON object
			  // returns null.
			  JSONObject object = new JSONObject(json);
			  page = new CommentDetailPage();
			  // Unlike optInt, getInt throws when "totalcount" is absent, and the page is then
			  // returned with totalCount 0 and a null list.
			  page.totalCount = object.getInt("totalcount");
			  
			  JSONArray array = object.getJSONArray("list");
			  List list = new ArrayList();
			  
			  for(int i = 0; i < array.length(); i++)
			  {
				  list.add(CommentDetail.fromJson(array.getJSONObject(i).toString()));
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
