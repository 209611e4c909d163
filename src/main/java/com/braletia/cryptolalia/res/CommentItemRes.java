/*
 * Holds one comment or topic post and carries it across components as a Parcel. writeToParcel and
 * the Parcel constructor must agree field by field. Of the inherited fields only id is written,
 * followed by the comment's own fields in declaration order. Equality and hashCode rest on id, so
 * a refreshed copy with the same id matches the old one in collections.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a shier (isComment) or a post in a topic. Equal to another with the same id.
 */
public class CommentItemRes extends BaseResource {
    /**
     * Android reads this static field by the name CREATOR to rebuild a comment from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CommentItemResCreator();

    public boolean isComment;
    public String title;
    public String content;
    public int isElite;
    public String replyTo;
    public String replyMsg;
    public int floor;
    public String addTime;
    public int isPrimary;
    public int isAnonymous;
    public int userId;
    public String badges;
    public String avatar;
    public String nickname;
    public int level;
    public int isAdmin;

    public CommentItemRes() {
    }

    /**
     * Reads in writeToParcel's order.
     */
    public CommentItemRes(Parcel in) {
        id = in.readInt();
        // Booleans travel as ints: writeToParcel puts 1 or 0, and any value other than 1 reads
        // back as false.
        isComment = in.readInt() == 1;
        title = in.readString();
        content = in.readString();
        isElite = in.readInt();
        replyTo = in.readString();
        replyMsg = in.readString();
        floor = in.readInt();
        addTime = in.readString();
        isPrimary = in.readInt();
        isAnonymous = in.readInt();
        userId = in.readInt();
        badges = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        level = in.readInt();
        isAdmin = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(isComment ? 1 : 0);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(isElite);
        dest.writeString(replyTo);
        dest.writeString(replyMsg);
        dest.writeInt(floor);
        dest.writeString(addTime);
        dest.writeInt(isPrimary);
        dest.writeInt(isAnonymous);
        dest.writeInt(userId);
        dest.writeString(badges);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeInt(level);
        dest.writeInt(isAdmin);
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared; hashCode returns the same id so equal comments hash alike.
        return (o instanceof CommentItemRes) && id == ((CommentItemRes) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
