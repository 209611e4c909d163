/*
 * Resource entry with no fields of its own, equal only to itself.
 */
package com.braletia.cryptolalia.res;

public class FollowPlateItemRes extends BaseResource {

    @Override
    public boolean equals(Object o) {
        return this == o;
    }
}
