/*
 * Ends MyReplyFragment's pull-to-refresh animation; the reply listeners post it to the main
 * handler 300 ms after a load.
 */
package com.braletia.cryptolalia.fragment;

final class RefreshRunnable2 implements Runnable {

	final MyReplyFragment fragment;

	RefreshRunnable2(final MyReplyFragment fragment0) {
		fragment = fragment0;
	}

	@Override
	public final void run() {
		fragment.pullToRefreshView.refreshFinished();
	}

}
