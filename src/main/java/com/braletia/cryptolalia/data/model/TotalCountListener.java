/*
 * Receives a total item count; ResourcePaginatedList hands one to ResourceParser.parseList.
 */
package com.braletia.cryptolalia.data.model;

public interface TotalCountListener {
	void onTotalChanged(int i);
}
