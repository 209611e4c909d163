/*
 * Mutable pair of two strings, each read and written through its own getter and setter.
 */
package com.braletia.cryptolalia.model;

public final class StringPair
{
	private String first;
	private String second;
	public final String getFirst() {
		return first;
	}
	public final void setFirst(String first) {
		this.first = first;
	}
	public final String getSecond() {
		return second;
	}
	public final void setSecond(String second) {
		this.second = second;
	}
	
	
}
