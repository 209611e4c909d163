/*
 * Parses one comment record from a JSON string, including its article, forum, topic and post
 * identifiers, the reply fields and the nested author; after that it is read only through getters.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import org.json.JSONObject;

public final class CommentDetail
{
	private int sid;
	
	private int artId;
	
	private int commentId;
	
	private String addTime;
	
	private String content;
	
	private int forumId;
	
	private int postId;
	
	private String forumName;
	
	private String replyMsg;
	
	private int topicId;
	
	private String replyTo;
	
	private UserInfo user;
	
	public static CommentDetail fromJson(String json)
	{
		CommentDetail detail = null;
		
		try
		{
			if (! TextUtils.isEmpty(json))
			{
				// The object is created before parsing, so non-JSON input returns an object with
				// every field at its default instead of null; only empty input returns null.
				detail = new CommentDetail();
				JSONObject object = new JSONObject(json);
				
				// Absent keys give 0 for the int fields and an empty string for the text fields.
				detail.sid = object.optInt("sid");
				detail.artId = object.optInt("artid");
				detail.commentId = object.optInt("commentid");
				detail.addTime = object.optString("addtime");
				detail.content = object.optString("content");
				detail.forumId = object.optInt("forumid");
				detail.postId = object.optInt("postid");
				detail.forumName = object.optString("forumname");
				detail.replyMsg = object.optString("replymsg");
				detail.replyTo = object.optString("replyto");
				detail.topicId = object.optInt("topicid");
				// This is parsed last because getString throws when "user" is absent; in that case
				// the other fields are already filled and user stays null. An empty nested value
				// also produces a null user through UserInfo.fromJson.
				detail.user = UserInfo.fromJson(object.getString("user").toString());
			}
		}
		catch(Exception e)
		{
			// malformed input keeps whatever was parsed so far
		}
		
		return detail;
	}

	public final int getCommentId() {
		return commentId;
	}

	public final int getPostId() {
		return postId;
	}

	public final int getSid() {
		return sid;
	}

	public final String getForumName() {
		return forumName;
	}

	public final int getTopicId() {
		return topicId;
	}

	public final String getContent() {
		return content;
	}

	public final String getAddTime() {
		return addTime;
	}

	public final String getReplyTo() {
		return replyTo;
	}

	public final String getReplyMsg() {
		return replyMsg;
	}

	public final UserInfo getUser() {
		return user;
	}

	public final int getArtId() {
		return artId;
	}
}
