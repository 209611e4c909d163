/*
 * Parses one feedback entry from a JSON string into its content, creation time, reply flag, reply
 * text and reply time; the text fields are read back through getters.
 */
package com.braletia.cryptolalia.model;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Feedback
{
	private String content;
	
	private String createTime;
	
	private int isReply;
	
	private String reply;
	
	private String replyTime;
	
	/**
	 * Returns null for empty input or for text that is not a JSON object. Absent keys give empty
	 * strings, and 0 for isReply.
	 */
	public static Feedback fromJson(String json)
	{
		try
		{
			if (! TextUtils.isEmpty(json))
			{
				JSONObject object = new JSONObject(json);
				
				Feedback feedback = new Feedback();
				
				feedback.content = object.optString("content");
				feedback.createTime = object.optString("createtime");
				feedback.isReply = object.optInt("isreply");
				feedback.reply = object.optString("reply");
				feedback.replyTime = object.optString("replytime");
				
				return feedback;
			}
		}
		catch(Exception e)
		{
			// malformed input yields null
		}
		
		return null;
	}

	public final String getContent() {
		return content;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final String getReply() {
		return reply;
	}

	public final String getReplyTime() {
		return replyTime;
	}
}
