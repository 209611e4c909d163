package com.braletia.cryptolalia.view;

import android.view.View;

public final class ViewUtils {

	/**
	 * Run runnable after a delay equals to next frame
	 */
	public static void postNextFrame(View view, Runnable runnable) {
		// 16 ms is about one frame at 60 fps (1000 / 60 ≈ 16.7 ms).
		view.postDelayed(runnable, 16);
	}

}
