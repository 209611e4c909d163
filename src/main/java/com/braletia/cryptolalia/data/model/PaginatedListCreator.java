/*
 * Rebuilds a ResourcePaginatedList from a Parcel. It reads fields in the exact order writeToParcel
 * writes them: the page count, an offset and URL for each page, the visible item count, then the
 * auto-load flag as 1 or 0.
 */
package com.braletia.cryptolalia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class PaginatedListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int pageUrlCount = source.readInt();
        List pageUrls = new ArrayList();
        for (int i = 0; i < pageUrlCount; i++) {
            pageUrls.add(new UrlOffsetPair(source.readInt(), source.readString()));
        }
        int totalResults = source.readInt();
        boolean autoLoadNextPage = source.readInt() == 1;
        // Items come back as null placeholders; preferCache, the other flags and the params map
        // take their defaults.
        return new ResourcePaginatedList(pageUrls, totalResults, autoLoadNextPage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResourcePaginatedList[size];
    }
}
