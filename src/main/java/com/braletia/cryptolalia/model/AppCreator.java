/*
 * Parcelable.Creator for App: it rebuilds each instance through App's Parcel constructor and
 * creates App arrays of the requested size.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AppCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel source) {
		return new App(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new App[size];
	}
}
