/*
 * Describes one topic of a plate as a list item tagged TopicItem. It has no Parcel constructor or
 * CREATOR of its own.
 */
package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * A topic of a plate. Equal to another topic with the same id.
 */
public class TopicItemRes extends BaseResource {
    public int forumId;
    public String forumName;
    public String title;
    public String content;
    public int posts;
    public int goods;
    public int isHot;
    public int isElite;
    public int isTop;
    public String addTime;
    public String lastPostTime;
    public int userId;
    public String badges;
    public String avatar;
    public String nickname;
    public int level;
    public int isAdmin;

    public TopicItemRes() {
        itemType = ItemType.TopicItem;
    }

    @Override
    public boolean equals(Object o) {
        // Two topics with the same id are equal whatever their other fields; hashCode returning id
        // keeps hashed collections consistent with that.
        return (o instanceof TopicItemRes) && id == ((TopicItemRes) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
