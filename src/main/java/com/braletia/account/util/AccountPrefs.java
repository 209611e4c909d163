/*
 * Process-wide holder for one private SharedPreferences file and its editor, created lazily from a
 * Context; getString reads from it and putString commits each write synchronously.
 */
package com.braletia.account.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountPrefs {
	private static AccountPrefs instance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private AccountPrefs(Context context) {
		initPreferences(context);
	}

	public static AccountPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new AccountPrefs(context);
		}
		// Runs on every call because a failed getSharedPreferences leaves both fields null; once
		// they are set, later contexts are ignored.
		instance.initPreferences(context);
		return instance;
	}

	private void initPreferences(Context context) {
		if (this.preferences == null || this.editor == null) {
			try {
				preferences = context.getSharedPreferences(
						"PREFERENCE_HULU_ACCOUNTS", Context.MODE_PRIVATE);
				editor = preferences.edit();
			} catch (Exception e) {

			}
		}
	}

	public final String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
}
