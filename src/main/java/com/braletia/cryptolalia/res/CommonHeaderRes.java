/*
 * Header entry with a title and an unread count, tagged ItemType.CommonHeaderItem when
 * constructed.
 */
package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

public class CommonHeaderRes extends BaseResource {
    public String title;
    public int unreadCount;

    public CommonHeaderRes()
    {
        super();
        itemType = ItemType.CommonHeaderItem;
    }
}
