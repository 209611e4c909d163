package com.braletia.cryptolalia.data.model2;

public enum PageType {

	/**
	 * Each code equals the constant's ordinal, 0 to 4.
	 */
	FRONT_PAGE(0),//首页
	LOGIN_OUT(1),//登出界面
	CHAT_PAGE(2),//聊天界面
	BACKGROUNS_RUNNING(3),//后台运行
	USER_HOME_PAGE(4)//用户主页
	;
	
	private int code;
	
	private PageType(int code){
		this.code = code;
	}
}
