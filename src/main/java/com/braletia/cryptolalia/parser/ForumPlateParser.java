/*
 * Builds a ForumPlateItemRes from one forum JSON object, copying its id, icon URL, name,
 * description, last topic title, and integer counts and flags. Every key is required: at the first
 * missing or mistyped key the exception is printed and the object is returned with only the fields
 * read so far. For example, without posts, the fields from id through topics are set, while posts,
 * users, isjoin, minlevel and forbidjoin stay as the new object left them.
 */
package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

import org.json.JSONException;
import org.json.JSONObject;

final class ForumPlateParser implements ResourceParser2 {
	
	  @Override
	  public final BaseResource parse(JSONObject paramJSONObject)
	  {
	    ForumPlateItemRes localForumPlateItemRes = new ForumPlateItemRes();
	    try
	    {
	      localForumPlateItemRes.id = paramJSONObject.getInt("forumid");
	      localForumPlateItemRes.iconUrl = paramJSONObject.getString("iconurl");
	      localForumPlateItemRes.name = paramJSONObject.getString("name");
	      localForumPlateItemRes.description = paramJSONObject.getString("description");
	      localForumPlateItemRes.lastTopicTitle = paramJSONObject.getString("lasttopictitle");
	      localForumPlateItemRes.topics = paramJSONObject.getInt("topics");
	      localForumPlateItemRes.posts = paramJSONObject.getInt("posts");
	      localForumPlateItemRes.users = paramJSONObject.getInt("users");
	      localForumPlateItemRes.isJoin = paramJSONObject.getInt("isjoin");
	      localForumPlateItemRes.minLevel = paramJSONObject.getInt("minlevel");
	      localForumPlateItemRes.forbidJoin = paramJSONObject.getInt("forbidjoin");
	    }
	    catch (JSONException localJSONException)
	    {
	      localJSONException.printStackTrace();
	    }
	    return localForumPlateItemRes;
	  }

}
