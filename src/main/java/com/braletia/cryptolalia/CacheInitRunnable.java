/*
 * Background task CLApp starts in onCreate; it initializes EmojiHelper with CLApp.instance, which
 * onCreate has already set.
 */
package com.braletia.cryptolalia;

import com.braletia.cryptolalia.util.EmojiHelper;

final class CacheInitRunnable implements Runnable {
    final CLApp app;
    CacheInitRunnable(final CLApp application) {
        this.app = application;
    }
    @Override
    public final void run() {
        EmojiHelper.getInstance().init(CLApp.instance);
    }
}
