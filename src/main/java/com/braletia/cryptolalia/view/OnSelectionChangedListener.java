/*
 * Callback given a newly selected index with the index it replaced.
 */
package com.braletia.cryptolalia.view;

public abstract interface OnSelectionChangedListener {
	public abstract void onSelectionChanged(int selectedIndex,
			int previousSelection);
}
