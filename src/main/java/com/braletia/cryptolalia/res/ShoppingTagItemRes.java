package com.braletia.cryptolalia.res;

/**
 * A goods category of the shop; id is the category id.
 */
public class ShoppingTagItemRes extends BaseResource {
    public String catName;
}
