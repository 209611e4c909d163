/*
 * Re-exports four int values taken from R.id under the descriptive names used by other code.
 */
package com.braletia.account;

public final class IdConstants {

	public static final int BACK_BUTTON = R.id.first;
	public static final int PROGRESS_BAR = R.id.second;
	public static final int TITLE_TEXT = R.id.third;
	public static final int WEB_VIEW = R.id.fourth;
}
