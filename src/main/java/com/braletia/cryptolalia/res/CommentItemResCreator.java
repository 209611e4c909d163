/*
 * Parcelable creator that rebuilds CommentItemRes objects through their Parcel constructor and
 * makes typed arrays of them.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentItemResCreator implements Parcelable.Creator {
    CommentItemResCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommentItemRes(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements of the returned array start as null.
        return new CommentItemRes[size];
    }
}
