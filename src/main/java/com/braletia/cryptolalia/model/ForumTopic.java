/*
 * Parses one forum topic from a JSON string, including its forum, title, post count, flags and
 * nested author; callers read it through getters.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ForumTopic
{
	private int topicId;
	
	private int forumId;
	
	private String forumName;
	
	private String title;
	
	private int posts;
	
	private String addTime;
	
	private int isHot;
	
	private int isTop;
	
	private int isElite;
	
	private UserInfo user;
	
	public static ForumTopic fromJson(String json)
	{
		ForumTopic topic = null;
		
		try
		{
			if (! TextUtils.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				// The topic is created only after the text parses, so input that is not a JSON
				// object returns null rather than an empty topic.
				topic = new ForumTopic();
				
				topic.addTime = object.optString("addtime");
				topic.forumId = object.optInt("forumid");
				topic.forumName = object.optString("forumname");
				topic.isElite = object.optInt("iselite");
				topic.isHot = object.optInt("ishot");
				topic.isTop = object.optInt("istop");
				topic.posts = object.optInt("posts");
				topic.title = object.optString("title");
				topic.topicId = object.optInt("topicid");
				
				// optString gives the nested user as JSON text, or an empty string when it is
				// absent. An empty string makes UserInfo.fromJson return a null user, but the
				// topic itself is kept.
				topic.user = UserInfo.fromJson(object.optString("user").toString());
			}
		}
		catch(Exception e)
		{
			// malformed input keeps whatever was parsed so far
		}
		
		return topic;
	}

	public final int getTopicId() {
		return topicId;
	}

	public final String getForumName() {
		return forumName;
	}

	public final String getTitle() {
		return title;
	}

	public final int getPosts() {
		return posts;
	}

	public final String getAddTime() {
		return addTime;
	}

	public final UserInfo getUser() {
		return user;
	}
    
}
