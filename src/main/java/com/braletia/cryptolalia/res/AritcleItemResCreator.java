/*
 * Parcelable creator that rebuilds AritcleRes.AritcleItemRes objects from a Parcel and makes typed
 * arrays of them.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

final class AritcleItemResCreator implements Parcelable.Creator {
    AritcleItemResCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reading the fields is left to the nested class's Parcel constructor.
        return new AritcleRes.AritcleItemRes(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AritcleRes.AritcleItemRes[size];
    }
}
