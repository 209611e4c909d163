/*
 * Enum of friend relation states, each carrying an int code that fromCode maps back to its
 * constant.
 */
package com.braletia.cryptolalia.data.model2;

public enum FriendRelation {

	NORMAL(0),
	ADDFRIEND(1),//添加好友
	ATTENTION(2),//关注
	SHIELD(3)//屏蔽
	;
	
	private int code;
	
	private FriendRelation(int code){
		this.code = code;
	}
	
	/**
	 * 查询好友关系
	 */
	public static FriendRelation fromCode(int code){
		// Any code outside 0 to 3 reaches the default branch, so the result stays null and callers
		// must check it.
		FriendRelation relation = null;
		switch (code){
		case 0:
			relation = NORMAL;
			break;
		case 1:
			relation = ADDFRIEND;
			break;
		case 2:
			relation = ATTENTION;
			break;
		case 3:
			relation = SHIELD;
			break;
		default:
			break;
		}
		return relation;
	}
	
	public int getCode(){
		return this.code;
	}
}
