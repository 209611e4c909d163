package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * Commodity list entry, keyed by id for equality.
 */
public class CommodityItemRes extends BaseResource {
    public String uniqueKey;
    public String name;
    public String description;
    public String imageUrl;
    public int rank;
    public int category;
    public int stock;
    public int soldCount;

    public CommodityItemRes() {
        super();
        // Tagged as a commodity list tag item.
        itemType = ItemType.CommodityListTagItem;;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        // Entries of this type are equal when their ids match. uniqueKey is not compared.
        if (o instanceof CommodityItemRes)
            same = id == ((CommodityItemRes) o).id;
        return same;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // For example, uniqueKey "a1" and id 3 give "a1_3".
        return String.format("%s_%d", uniqueKey, id);
    }
}
