package com.braletia.cryptolalia.common;

import com.braletia.cryptolalia.broadcast.BroadcastSender;

/**
 * The outcome of the last comment sent. Recording it tells the comment lists, which reload when
 * the comment was published.
 */
public final class CommentState {
    public static void setPublished(boolean published) {
        BroadcastSender.sendMyCommentChanged(published);
    }
}
