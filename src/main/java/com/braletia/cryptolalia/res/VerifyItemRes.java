/*
 * Entry with name and reason, tagged ItemType.VerifyForumItem; equality and hashing use only id,
 * so entries that differ only in text are equal.
 */
package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

public class VerifyItemRes extends BaseResource {
    public String uniqueKey;
    public String name;
    public String reason;

    public VerifyItemRes() {
        super();
        itemType = ItemType.VerifyForumItem;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        if (o instanceof VerifyItemRes)
            same = id == ((VerifyItemRes) o).id;
        return same;
    }

    @Override
    public int hashCode() {
        // Hashing the decimal string of id agrees with equals.
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        // For example, uniqueKey "r" and id 2 give "r_2".
        return String.format("%s_%d", uniqueKey, id);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no file descriptors among the parcelled contents.
        return 0;
    }

}
