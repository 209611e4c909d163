/*
 * Two attribute id arrays: one holding scaleType, the other four img_ attributes in that order.
 */
package com.braletia.cryptolalia;

public final class StyleableIds {
    public static final int[] singleAttrIds = new int[]{R.attr.scaleType};
    public static final int[] quadAttrIds = new int[]{R.attr.img_src, R.attr.img_space, R.attr.img_width, R.attr.img_height};
}
