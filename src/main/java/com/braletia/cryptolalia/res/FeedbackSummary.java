/*
 * Feedback part of a parsed message summary, keeping a link to the summary that owns it.
 */
package com.braletia.cryptolalia.res;

public final class FeedbackSummary {
    public int replyCount;
    public String title;
    public String msg;
    final MessageSummaryRes owner;
    public FeedbackSummary(MessageSummaryRes owner) {
        this.owner = owner;
    }
}
