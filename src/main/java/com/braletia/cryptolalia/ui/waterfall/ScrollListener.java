/*
 * Callback for vertical scroll changes, given the new and previous Y offsets.
 */
package com.braletia.cryptolalia.ui.waterfall;

public interface ScrollListener {
	
	void onScrolled(int newY, int oldY);
	
}
