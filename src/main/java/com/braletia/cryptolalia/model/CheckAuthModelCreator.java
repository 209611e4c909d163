/*
 * Parcelable.Creator for CheckAuthModel: it passes each parcel to CheckAuthModel's Parcel
 * constructor and creates arrays of the requested size.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckAuthModelCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel source) {
		return new CheckAuthModel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CheckAuthModel[size];
	}
}
