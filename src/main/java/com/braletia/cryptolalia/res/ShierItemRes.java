/*
 * Holds one shier of the feeds and carries it between components as a Parcel. The plain
 * constructor tags it as a ShierItem row, and the Parcel constructor calls it first because
 * itemType is not written to the Parcel. writeToParcel puts the inherited id, status and favorite,
 * then every own field in declaration order. The Parcel constructor reads them back in that exact
 * sequence, so adding a field means changing both at the same position. Equality and hashCode use
 * id alone.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * A shier of the feeds. Equal to another shier with the same id.
 */
public class ShierItemRes extends BaseResource {
    /**
     * Android looks this static field up by the name CREATOR when unparcelling, so the name must
     * stay.
     */
    public static final Parcelable.Creator CREATOR = new ShierItemResCreator();

    public int forumId;
    public String forumName;
    public String title;
    public String content;
    public int posts;
    public int goods;
    public int hot;
    public int recommend;
    public int isTop;
    public String time;
    public String lastPostTime;
    public String openTime;
    public int anonymous;
    public int userId;
    public String badges;
    public String avatar;
    public String nickname;
    public int level;
    public int isAdmin;
    public int personType;

    public ShierItemRes() {
        itemType = ItemType.ShierItem;
    }

    /**
     * Reads in writeToParcel's order.
     */
    public ShierItemRes(Parcel in) {
        // Without this call a shier rebuilt from a Parcel would have a null itemType.
        this();
        id = in.readInt();
        status = in.readInt();
        favorite = in.readInt();
        forumId = in.readInt();
        forumName = in.readString();
        title = in.readString();
        content = in.readString();
        posts = in.readInt();
        goods = in.readInt();
        hot = in.readInt();
        recommend = in.readInt();
        isTop = in.readInt();
        time = in.readString();
        lastPostTime = in.readString();
        openTime = in.readString();
        anonymous = in.readInt();
        userId = in.readInt();
        badges = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        level = in.readInt();
        isAdmin = in.readInt();
        personType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeInt(favorite);
        dest.writeInt(forumId);
        dest.writeString(forumName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(posts);
        dest.writeInt(goods);
        dest.writeInt(hot);
        dest.writeInt(recommend);
        dest.writeInt(isTop);
        dest.writeString(time);
        dest.writeString(lastPostTime);
        dest.writeString(openTime);
        dest.writeInt(anonymous);
        dest.writeInt(userId);
        dest.writeString(badges);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeInt(level);
        dest.writeInt(isAdmin);
        dest.writeInt(personType);
    }

    @Override
    public boolean equals(Object o) {
        // Other fields are ignored, so a shier with newer counts still equals a stale copy with
        // the same id.
        return (o instanceof ShierItemRes) && id == ((ShierItemRes) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
