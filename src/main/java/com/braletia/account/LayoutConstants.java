/*
 * Holds a single int constant taken from R.layout.login.
 */
package com.braletia.account;

public final class LayoutConstants {

	public static final int LAYOUT_ACCOUNT_MAIN = R.layout.login;
}
