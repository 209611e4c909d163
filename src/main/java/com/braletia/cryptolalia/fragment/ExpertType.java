/*
 * Expert categories. Each constant's number is sent as the "type" request parameter; for example,
 * Fashion sends "2".
 */
package com.braletia.cryptolalia.fragment;

public enum ExpertType {
    Health(1), Fashion(2), Feeling(3);
    
    private int value;

    ExpertType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
