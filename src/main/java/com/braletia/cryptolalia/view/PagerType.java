/*
 * Sets how TabSwipePager responds to touch: only TVP_Normal_Type lets the user swipe between
 * pages.
 */
package com.braletia.cryptolalia.view;

public enum PagerType {
    TVP_Normal_Type,
    TVP_FX_Type,
    TVP_Shopping_Type
}
