/*
 * Entry with date, description and points, tagged ItemType.JiFenDetailItem; equals and hashCode
 * use only id.
 */
package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

public class JiFenDetailItemRes extends BaseResource {
    public String uniqueKey;
    public String date;
    public String description;
    public int points;

    public JiFenDetailItemRes() {
        super();
        itemType = ItemType.JiFenDetailItem;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        if (o instanceof JiFenDetailItemRes)
            same = id == ((JiFenDetailItemRes) o).id;
        return same;
    }

    @Override
    public int hashCode() {
        // Hashing the decimal string of id agrees with equals, because equal ids give equal
        // strings.
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        // For example, uniqueKey "k1" and id 4 give "k1_4".
        return String.format("%s_%d", uniqueKey, id);
    }
}
