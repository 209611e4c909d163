/*
 * An immutable page entry: the URL to request, and the index in the item list where that page's
 * results start.
 */
package com.braletia.cryptolalia.data.model;

public final class UrlOffsetPair {
	public final int offset;
	public final String url;

	public UrlOffsetPair(int offset, String url) {
		this.offset = offset;
		this.url = url;
	}

	@Override
	public final String toString() {
		return String.format("UrlOffsetPair.toString: %s\t%d", this.url,
				this.offset);
	}
}
