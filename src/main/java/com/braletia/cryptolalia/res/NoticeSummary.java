/*
 * Notice part of a parsed message summary, holding the hasNew flag read from the JSON.
 */
package com.braletia.cryptolalia.res;

public final class NoticeSummary {
    public int hasNew;
    final MessageSummaryRes owner;
    public NoticeSummary(MessageSummaryRes owner) {
        this.owner = owner;
    }
}
