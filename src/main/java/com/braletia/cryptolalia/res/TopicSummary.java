/*
 * Topic part of a parsed message summary, holding a new-item flag and message text.
 */
package com.braletia.cryptolalia.res;

public final class TopicSummary {
    public int hasNew;
    public String msg;
    final MessageSummaryRes owner;
    public TopicSummary(MessageSummaryRes owner){
        this.owner=owner;
    }
}
