/*
 * Parcelable.Creator for Collection: it rebuilds instances through Collection's Parcel constructor
 * and creates Collection arrays.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CollectionCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel source) {
		return new Collection(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Collection[size];
	}
}
