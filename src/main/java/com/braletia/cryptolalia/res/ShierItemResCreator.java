/*
 * Parcelable creator that rebuilds ShierItemRes objects through their Parcel constructor and makes
 * typed arrays of them.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

final class ShierItemResCreator implements Parcelable.Creator {
    ShierItemResCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ShierItemRes(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ShierItemRes[size];
    }
}
