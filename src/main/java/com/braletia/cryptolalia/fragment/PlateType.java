/*
 * Each code is sent as the type parameter of a plate request; UserJoinPlate sends a user id
 * instead.
 */
package com.braletia.cryptolalia.fragment;

public enum PlateType {
    // type 固定
    UserJoinPlate(2),
    AllPlate(0),
    HotPlate(1);
    private int code;

    private PlateType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
