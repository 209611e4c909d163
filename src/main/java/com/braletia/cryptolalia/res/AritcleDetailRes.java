/*
 * Holds one article detail entry with title, author, content and reply count, tagged
 * ItemType.ArticleDetail when constructed.
 */
package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * Article detail item. Equality and the hash use only id.
 */
public class AritcleDetailRes extends BaseResource {
    public String uniqueKey;
    public String title;
    public String author;
    public String content;
    public int replyCount;

    public AritcleDetailRes()
    {
        super();
        itemType = ItemType.ArticleDetail;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        if (o instanceof AritcleDetailRes)
            same = id == ((AritcleDetailRes) o).id;
        return same;
    }

    @Override
    public int hashCode() {
        // Hashing the decimal string of id agrees with equals, because equal ids give equal
        // strings.
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        // For example, title "News" and id 12 give "News_12"; a null title prints "null".
        return String.format("%s_%d", title, id);
    }
}
