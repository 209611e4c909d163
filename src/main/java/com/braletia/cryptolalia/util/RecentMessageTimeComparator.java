/*
 * Orders RecentMessage objects newest first. It parses the string each one returns from
 * getAvatarUrl with the yyyy-MM-dd HH:mm:ss pattern through DateUtil.parse.
 */
package com.braletia.cryptolalia.util;

import com.braletia.cryptolalia.model.RecentMessage;

import java.util.Comparator;

final class RecentMessageTimeComparator implements Comparator{
	DateUtil	helper;
	public RecentMessageTimeComparator(){
		this.helper = new DateUtil();
	}
	 @Override
	public final int compare(Object obj1, Object obj2) {
		RecentMessage recentMessage1 = (RecentMessage) obj1;
		RecentMessage recentMessage2 = (RecentMessage) obj2;
		
		long time1 = DateUtil.parse(recentMessage1.getAvatarUrl(), "yyyy-MM-dd HH:mm:ss").getTime();
		long time2 = DateUtil.parse(recentMessage2.getAvatarUrl(), "yyyy-MM-dd HH:mm:ss").getTime();
		 // Returns 1 when the second time is later, so later messages sort before earlier ones;
		 // equal times give 0.
		 return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);                                   //降序
	 }
}
