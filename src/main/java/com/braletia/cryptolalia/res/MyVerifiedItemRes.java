/*
 * Entry carrying forum id, status, user, level and score, tagged ItemType.MyVerifiedForumItem;
 * equals and hashCode use only id.
 */
package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.parser.ItemType;

public class MyVerifiedItemRes extends BaseResource {
    public String uniqueKey;
    public int forumId;
    public int status;
    public UserInfo user;
    public int level;
    public int score;

    public MyVerifiedItemRes() {
        super();
        itemType = ItemType.MyVerifiedForumItem;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        if (o instanceof MyVerifiedItemRes)
            same = id == ((MyVerifiedItemRes) o).id;
        return same;
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        // For example, uniqueKey "v" and id 9 give "v_9".
        return String.format("%s_%d", uniqueKey, id);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no file descriptors among the parcelled contents.
        return 0;
    }
}
