/*
 * Parses one article comment from a JSON string into public fields, and parses the author
 * separately with UserInfo.fromJson.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONObject;

public class ArticleComment extends BaseResource
{
	public int commentId;
	public int artId;
	public int elite;
	public int floor;
	public String content;
	public String addTime;
	public String replyMsg;
	
	public UserInfo user;

	public String replyTo;
	
	/**
	 * Returns null for empty input or for text that is not a JSON object; absent keys become 0 or
	 * an empty string.
	 */
	public static ArticleComment fromJson(String json)
	{
		try
		{
			if (! TextUtils.isEmpty(json))
			{
				ArticleComment comment = new ArticleComment();
				JSONObject object = new JSONObject(json);
				
				comment.commentId = object.optInt("commentid");
				comment.artId = object.optInt("artid");
				comment.elite = object.optInt("iselite");
				comment.floor = object.optInt("floor");
				comment.content = object.optString("content");
				comment.addTime = object.optString("addtime");
				comment.replyMsg = object.optString("replymsg");
				comment.replyTo = object.optString("replyto");
				
				// optString gives the nested user object as JSON text, or an empty string when the
				// key is absent, and in that case UserInfo.fromJson yields a null user.
				comment.user = UserInfo.fromJson(object.optString("user").toString());
				
				return comment;
			}
		}
		catch(Exception e)
		{
			// malformed input yields null
		}
		
		return null;
	}
}
