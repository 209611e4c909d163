/*
 * Classifies connectivity as none, Wi-Fi, 2G, 3G or otherwise available, each carrying an int code
 * from 0 to 4.
 */
package com.braletia.cryptolalia.util;

public enum NetworkType {
	NETWORN_NONE(0),
	NETWORN_WIFI(1),
	TWO_G(2),
	THREE_G(3),
	AVAILABLE(4);

	public int code;

	private NetworkType(int code2) {
		this.code = code2;
	}
}
