/*
 * Holds the result of an authority check and lets it cross Android component boundaries as a
 * Parcel. writeToParcel and the Parcel constructor form one format: both list the six fields in
 * the same order, with matching int and string calls.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to an authority check: status 1 allows the action, otherwise message says why.
 */
public class CheckAuthModel implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when rebuilding the object, so it must
     * keep that name.
     */
    public static final Parcelable.Creator CREATOR = new CheckAuthModelCreator();

    public int status;
    public int authCode;
    public String message;
    public int type;
    public String hint;
    public int confirmType;

    public CheckAuthModel() {
    }

    /**
     * Reads in writeToParcel's order.
     */
    public CheckAuthModel(Parcel in) {
        status = in.readInt();
        authCode = in.readInt();
        message = in.readString();
        type = in.readInt();
        hint = in.readString();
        confirmType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(authCode);
        dest.writeString(message);
        dest.writeInt(type);
        dest.writeString(hint);
        dest.writeInt(confirmType);
    }
}
