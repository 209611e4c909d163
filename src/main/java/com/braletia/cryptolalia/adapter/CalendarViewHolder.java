/*
 * Holds the day-number text and cycle-state icon of one calendar grid cell, stored as that cell's
 * tag by MenstrualCalendarAdapter.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CalendarViewHolder
{
	final MenstrualCalendarAdapter	adapter;
	
	CalendarViewHolder(MenstrualCalendarAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	/** 日期 */
	public TextView		dayText;
	/** 周期状态图标 */
	public ImageView	dayIcon;
}
