package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * Commodity list entry, keyed by id for equality.
 */
public class CommodityItemRes extends BaseResource {
    public String title;
    public String imageUrl;
    public int width;
    public int height;
    public String detailUrl;
    public int loveCount;
    public String price;
    public int showType;

    public CommodityItemRes() {
        super();
        // Tagged as a commodity list tag item.
        itemType = ItemType.CommodityListTagItem;;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        // Entries of this type are equal when their ids match. title is not compared.
        if (o instanceof CommodityItemRes)
            same = id == ((CommodityItemRes) o).id;
        return same;
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        // For example, title "a1" and id 3 give "a1_3".
        return String.format("%s_%d", title, id);
    }
}
