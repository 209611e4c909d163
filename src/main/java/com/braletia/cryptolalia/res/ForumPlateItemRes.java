package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * A forum plate. isJoin is 1 while the user is a member. Equal to another plate with the same id.
 */
public class ForumPlateItemRes extends BaseResource {
    public String iconUrl;
    public String name;
    public String description;
    public String lastTopicTitle;
    public int topics;
    public int posts;
    public int users;
    public int isJoin;
    public int minLevel;
    public int forbidJoin;
    public ItemType type;

    public ForumPlateItemRes() {
        itemType = ItemType.ForumItem;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ForumPlateItemRes) && id == ((ForumPlateItemRes) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
