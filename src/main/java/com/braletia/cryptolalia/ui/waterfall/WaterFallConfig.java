package com.braletia.cryptolalia.ui.waterfall;

import android.view.ViewGroup;

/**
 * Settings copied into the scroll view by configure. Change spacing or loadDistance after
 * construction to override the defaults.
 */
public final class WaterFallConfig {
	
	public int columnCount = 3;
	public int columnWidth;
	public ViewGroup container;
	public int spacing = 20;
	public int loadDistance = 1000;
	public int delayMillis = 200;

	public WaterFallConfig(ViewGroup container, int columnWidth, int columnCount) {
		this.container = container;
		this.columnWidth = columnWidth;
		// the requested column count is ignored; two columns are always used
		this.columnCount = 2;
	}
	
}
