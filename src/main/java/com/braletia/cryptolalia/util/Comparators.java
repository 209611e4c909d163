/*
 * Exposes one shared instance each of the app comparator and the recent-message comparator, so
 * callers can sort without creating new ones.
 */
package com.braletia.cryptolalia.util;

import java.util.Comparator;

public abstract class Comparators {
	public static final Comparator appComparator = new SimpleAppComparator();
	public static final Comparator messageComparator = new RecentMessageTimeComparator();

}
