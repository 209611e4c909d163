/*
 * Sorts priority apps ahead of the others. compare returns 1 when only the second app is priority,
 * -1 when only the first is, and 0 otherwise, so a stable sort keeps each group's original order.
 */
package com.braletia.cryptolalia.util;

import java.util.Comparator;

import z.hol.model.SimpleApp;

final class SimpleAppComparator implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		SimpleApp simpleApp1 = (SimpleApp) obj1;
		SimpleApp simpleApp2 = (SimpleApp) obj2;
		int i = simpleApp1.isPriority() ? 1 : 0;
		int j;
		if (!(simpleApp2.isPriority())) {
			j = 0;
		} else {
			j = 1;
		}
		return (j - i);
	}
}
