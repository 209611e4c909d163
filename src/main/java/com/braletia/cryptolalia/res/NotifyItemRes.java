/*
 * Notification entry tagged ItemType.NotifiItem whose identity rests on uniqueKey rather than on
 * id.
 */
package com.braletia.cryptolalia.res;

import android.text.TextUtils;

import com.braletia.cryptolalia.parser.ItemType;

public class NotifyItemRes extends BaseResource {
    public String uniqueKey;
    public String title;
    public String content;
    public String time;
    public int type;
    public int count;
    public String url;
    /**
     * subtitle starts as an empty string rather than null.
     */
    public String subtitle="";

    public NotifyItemRes()
    {
        super();
        itemType = ItemType.NotifiItem;
    }

    @Override
    public boolean equals(Object o) {
        // The reference check keeps an entry equal to itself even when its uniqueKey is empty.
        if (this == o) return true;
        boolean same = false;
        if (o instanceof NotifyItemRes)
        {
            // An empty or null uniqueKey makes this entry unequal to everything except itself.
            if (!TextUtils.isEmpty(uniqueKey))
            {
                // If the other entry's uniqueKey is null or differs, the result is false.
                same = uniqueKey.equals(((NotifyItemRes) o).uniqueKey);
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        // Empty or null keys hash to 0, which agrees with equals because such entries equal only
        // themselves.
        return TextUtils.isEmpty(uniqueKey) ? 0 : uniqueKey.hashCode();
    }

    @Override
    public String toString() {
        // Built from title and id, not from uniqueKey.
        return String.format("%s_%d", title, id);
    }


}
