/*
 * Models a day's article special and the articles in it as list items. AritcleRes is tagged as an
 * ArticleItem row. Its nested AritcleItemRes can travel in a Parcel, writing the inherited id,
 * status and favorite before its own fields. Both classes compare and hash by id alone, so two
 * objects with the same id count as duplicates in lists and hashed collections.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.braletia.cryptolalia.parser.ItemType;

import java.util.List;

/**
 * One day's special of articles: its items, published at pubTime.
 */
public class AritcleRes extends BaseResource {
    public String pubTime;
    public List items;

    public AritcleRes() {
        // Set here so a freshly built special already picks the article row view.
        itemType = ItemType.ArticleItem;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof AritcleRes) && id == ((AritcleRes) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * An article of a special. type 0 is an article, any other type leads to the topic with this id.
     */
    public static class AritcleItemRes extends BaseResource {
        public static final Parcelable.Creator CREATOR = new AritcleItemResCreator();

        public int type;
        public String title;
        public String nickname;
        public String imageUrl;
        public int isPrimary;
        public String content;

        public AritcleItemRes() {
        }

        /**
         * Reads in writeToParcel's order.
         */
        public AritcleItemRes(Parcel in) {
            id = in.readInt();
            status = in.readInt();
            favorite = in.readInt();
            type = in.readInt();
            title = in.readString();
            nickname = in.readString();
            imageUrl = in.readString();
            isPrimary = in.readInt();
            content = in.readString();
        }

        /**
         * Writes its own full sequence rather than calling the base writeToParcel, so any field
         * added here must also be read at the same position in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(status);
            dest.writeInt(favorite);
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeString(nickname);
            dest.writeString(imageUrl);
            dest.writeInt(isPrimary);
            dest.writeString(content);
        }

        @Override
        public boolean equals(Object o) {
            return (o instanceof AritcleItemRes) && id == ((AritcleItemRes) o).id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
