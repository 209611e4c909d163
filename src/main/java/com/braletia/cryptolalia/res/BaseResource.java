package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * Base of every item the server lists. itemType picks the row view (a header row gets the type of
 * the list it was inserted into), position is the 1-based index in the parsed list.
 */
public class BaseResource implements Parcelable {
    public int id;
    public ItemType itemType;
    public int position;
    /**
     * The item's state: 1 open, 0 or less closed (no more replies), -1 deleted.
     */
    public int status = 1;
    public int resourceId;
    /**
     * 1 while the item is in the user's favourites.
     */
    public int favorite;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeInt(resourceId);
        dest.writeInt(favorite);
    }
}
