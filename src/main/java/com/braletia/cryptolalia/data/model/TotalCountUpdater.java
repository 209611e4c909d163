/*
 * Copies a reported total into both totalCount and totalItems of the owning ResourcePaginatedList.
 */
package com.braletia.cryptolalia.data.model;

final class TotalCountUpdater implements TotalCountListener {
    final ResourcePaginatedList owner;

    TotalCountUpdater(ResourcePaginatedList owner) {
        this.owner = owner;
    }

    @Override
    public final void onTotalChanged(int totalCount) {
        this.owner.totalCount = totalCount;
        owner.totalItems = owner.totalCount;
    }
}
