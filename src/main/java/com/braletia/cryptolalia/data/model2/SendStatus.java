/*
 * Message send states, each with an int code; failure uses -1.
 */
package com.braletia.cryptolalia.data.model2;

public enum SendStatus {

	SENDING(0),//发送中
	COMPLETE(1),//完成（成功）
	ERROR(-1)//错误（不成功）
	;
	
	private int code;
	
	private SendStatus(int code){
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
}
