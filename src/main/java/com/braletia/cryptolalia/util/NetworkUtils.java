/*
 * Classifies the current connection by checking, in order, for any available active network, then
 * a connected Wi-Fi network, then the mobile network's subtype. isNetworkAvailable runs the same
 * check on the application context and treats every result except NETWORN_NONE as connected.
 */
package com.braletia.cryptolalia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braletia.cryptolalia.CLApp;

public final class NetworkUtils {
	public static NetworkType getNetworkType(Context context) {
		NetworkType networkType;
		// A null context yields null rather than any NetworkType.
		if (context == null) {
			networkType = null;
		}
		else {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isAvailable()) {
				networkType = NetworkType.NETWORN_NONE;
			}
			else {
				NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Wi-Fi wins whenever it is connected, whatever the active network is.
				if (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
					networkType = NetworkType.NETWORN_WIFI;
				}
				else {
					NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobileNetworkInfo == null) {
						networkType = NetworkType.NETWORN_NONE;
					}
					else {
						// The listed subtype values map to TWO_G or THREE_G; 0 and every unlisted
						// value fall back to AVAILABLE.
						switch (mobileNetworkInfo.getSubtype()) {
						case 0:
							networkType = NetworkType.AVAILABLE;
							break;
						case 7:
						case 4:
						case 2:
						case 1:
							networkType = NetworkType.TWO_G;
							break;
						case 8:
						case 10:
						case 5:
						case 6:
						case 9:
						case 3:
							networkType = NetworkType.THREE_G;
							break;
						default:
							networkType = NetworkType.AVAILABLE;
						}
					}
				}
			}
		}
		return networkType;
	}

	public static final boolean isNetworkAvailable() {
		return getNetworkType(CLApp.getAppContext()) != NetworkType.NETWORN_NONE;
	}
}
