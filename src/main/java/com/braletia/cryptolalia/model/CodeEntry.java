/*
 * Mutable holder for an integer code, a name and a value, each set through its own setter; code
 * and name also have getters.
 */
package com.braletia.cryptolalia.model;

public final class CodeEntry
{
	private int code;
	private String name;
	private String value;
	
	public final int getCode() {
		return code;
	}
	public final void setCode(int code) {
		this.code = code;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return name;
	}
	public final void setValue(String value) {
		this.value = value;
	}
	
	
}
