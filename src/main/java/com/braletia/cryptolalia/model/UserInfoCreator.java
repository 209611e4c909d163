/*
 * Parcelable.Creator for UserInfo: it passes each parcel to UserInfo's Parcel constructor and
 * creates UserInfo arrays of the requested size.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel source) {
		return new UserInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserInfo[size];
	}
}
