package com.braletia.account;

public final class LayoutConstants {

	public static final int layout = R.layout.login;
}
