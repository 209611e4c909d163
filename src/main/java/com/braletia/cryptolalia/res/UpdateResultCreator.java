/*
 * Parcelable creator behind UpdateResult.CREATOR that rebuilds results through the Parcel
 * constructor and makes typed arrays of them.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UpdateResult(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UpdateResult[size];
    }
}
