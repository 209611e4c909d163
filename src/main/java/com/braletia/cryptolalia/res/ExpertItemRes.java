package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.parser.ItemType;

/**
 * A user of the expert ranking; id is the user id.
 */
public class ExpertItemRes extends BaseResource {
    public String birth;
    public String sign;
    public String badges;
    public String avatar;
    public String nickname;
    public int level;
    public int isAdmin;
    public int fans;
    public int follows;

    public ExpertItemRes() {
        itemType = ItemType.ExpertItem;
    }
}
