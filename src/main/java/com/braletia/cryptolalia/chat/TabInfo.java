/*
 * One tab's record in TabManager: a fixed tag, fragment class and arguments, a fragment that
 * switchTab creates lazily, and the tab's insertion index.
 */
package com.braletia.cryptolalia.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
	final TabManager owner;
	final String tag;
	final Class<?> fragmentClass;
	final Bundle args;
	Fragment fragment;
	int index;

	TabInfo(TabManager tabmanager, String s, Class<?> class1, Bundle bundle,
			int i) {
		super();
		owner = tabmanager;
		tag = s;
		fragmentClass = class1;
		args = bundle;
		index = i;
	}
}
