/*
 * Parses a page of users into a total count and a list of UserInfo objects, each built by
 * UserInfo.fromJson.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfoPage
{
  private int totalCount;
  
  private List list;

  public static UserInfoPage fromJson(String json)
  {
	  UserInfoPage page = null;
	  
	  try
	  {
		  if (! TextUtils.isEmpty(json))
		  {
			  JSONObject object = new JSONObject(json);
			  page = new UserInfoPage();
			  page.totalCount = object.optInt("totalcount");
			  
			  // getString throws when "list" is absent, and the catch then makes the page null.
			  String listString = object.getString("list");
			  List<UserInfo> _list = new ArrayList();
			  // An empty value or the text "null" skips the loop, so the page holds an empty list
			  // rather than a null one.
			  if(!TextUtils.isEmpty(listString) && !("null".equals(listString)))
			  {
				  JSONArray array = object.getJSONArray("list");
				  for(int i = 0; i < array.length(); i++)
				  {
					  _list.add(UserInfo.fromJson(array.getJSONObject(i).toString()));
				  }
			  }
			  
			  page.list = _list;
		  }
	  }
	  catch(Exception e)
	  {
		  e.printStackTrace();
		  // Any failure, including an element that is not an object, discards the partial page and
		  // returns null.
		  page = null;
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
