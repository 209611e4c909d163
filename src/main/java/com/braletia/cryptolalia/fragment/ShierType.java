package com.braletia.cryptolalia.fragment;

/**
 * The kinds of shier feed; the value is the list type the server is asked for.
 */
public enum ShierType {
    ChoicenessData(0), NewData(1), MostCommentData(2), RandomData(3), MyData(4);

    private final int value;

    ShierType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
