/*
 * Repaints the two page dots of MorePagerFragment for a selected page. MorePageChangeListener
 * posts it 300 ms after a selection, and it reaches the fragment's ImageViews through that
 * listener.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.R;

final class IndicatorUpdateTask implements Runnable {
    final MorePageChangeListener listener;
    private final int position;

    IndicatorUpdateTask(MorePageChangeListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public final void run() {
        // Only position 0 lights the first dot; any other position, such as 1, lights the second.
        if (position == 0) {
            listener.fragment.indicatorFirst.setImageResource(R.drawable.more_indicator_select);
            listener.fragment.indicatorSecond.setImageResource(R.drawable.more_indicator);
        } else {
            listener.fragment.indicatorSecond.setImageResource(R.drawable.more_indicator_select);
            listener.fragment.indicatorFirst.setImageResource(R.drawable.more_indicator);
        }
    }
}
