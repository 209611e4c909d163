package com.braletia.account;

public final class IdConstants {

	public static final int first = R.id.first;
	public static final int second = R.id.second;
	public static final int third = R.id.third;
	public static final int fourth = R.id.fourth;
}
