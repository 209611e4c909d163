package com.braletia.cryptolalia.res;

/**
 * A tag of the hot feed; id is the tag id.
 */
public class FindTagItemRes extends BaseResource {
    public String tagName;
}
