/*
 * Holds a draft's title, body, status fields and creation time, all in public fields.
 */
package com.braletia.cryptolalia.model;

import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.util.DateUtil;

import java.util.Date;

public class Draft extends BaseResource {

	public Draft(){}
	
	/**
	 * Stamps createTime with the current time in the format yyyy-MM-dd HH:mm:ss; the no-argument
	 * constructor leaves every field at its default.
	 */
	public Draft(String title,String content){
		super();
		this.title = title;
		this.body = content;
		DateUtil.getInstance();
		this.createTime = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}
	
	public int draftId;
	public int flag;
	public int status;
	public String body;
	public String title;
	public String createTime;
	public String extra;
}
