/*
 * Builds a 42-cell month grid and marks each day by its place in a repeating cycle read from
 * preferences. The constructor reads the cycle length, period length and start date, keeps the
 * start in startTimeMillis, moves startCalendar back two cycles and then calls buildDays.
 * buildDays also advances currentMonthCalendar to the day after the grid. getView takes each day's
 * offset from startCalendar modulo the cycle to choose the icon, the text colour and a state code,
 * and reports today's code to the ProgressListener.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ProgressListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 月经时间 日历 adapter
 * 
 */
public final class MenstrualCalendarAdapter extends BaseAdapter
{
	/** 当前显示的月份 */
	private Calendar					currentMonthCalendar	= Calendar.getInstance();
	
	/**
	 * 42 Date objects in six rows of seven; column 0 is always a Sunday.
	 */
	private ArrayList					days;
	
	/** 周期计算的起始时间 */
	private Calendar					startCalendar			= Calendar.getInstance();
	
	/** 今天 */
	private Calendar					todayCalendar			= Calendar.getInstance();
	
	private Context						context;
	
	/** 当前月份 */
	private int							currentMonth			= 0;
	
	/** 开始月份 */
	private int							startMonth				= 0;
	
	private LayoutInflater				inflater;
	
	private Resources					resources;
	
	/**
	 * Field defaults only: the constructor overwrites both from preferences, with defaults of 28
	 * and 6.
	 */
	int									cycleLength				= 28;
	int									periodLength			= 5;
	
	private ProgressListener			dayListener;
	
	private PreferenceHelper			prefs;
	
	/**
	 * The start moment before the two-cycle shift; cells get icons only when the grid reaches this
	 * point.
	 */
	long								startTimeMillis			= 0;
	
	@SuppressWarnings("rawtypes")
	public MenstrualCalendarAdapter(Context context, Calendar calendar, ProgressListener dayListener)
	{
		this.dayListener = dayListener;
		
		// This is the caller's Calendar, and buildDays moves it in place, so the caller sees its
		// date change.
		this.currentMonthCalendar = calendar;
		
		this.context = context;
		resources = this.context.getResources();
		
		inflater = LayoutInflater.from(context);
		
		prefs = PreferenceHelper.getInstance(context);
		
		cycleLength = prefs.getInt("YUEJINGZHOUQI", 28);
		periodLength = prefs.getInt("YUEJINGXINGJING", 6);
		
		String start = prefs.getString("YUEJINGSHIJIAN", null);
		if (!TextUtils.isEmpty(start))
		{
			// Expects year-month-day numbers separated by '-'; fewer than three parts or a
			// non-numeric part throws.
			String[] temp = start.split("-");
			
			// The time is set to 23:59, the same time getView gives each cell, so the difference
			// divides into whole days.
			startCalendar.set(Integer.valueOf(temp[0]), startMonth = Integer.valueOf(temp[1]),
					Integer.valueOf(temp[2]), 23, 59);
			
		}
		else
		{
			Calendar clddar = Calendar.getInstance();
			
			startMonth = clddar.get(Calendar.MONTH);
			// Without a stored start date, the start is a fixed year with today's month and day.
			startCalendar.set(2113, startMonth, clddar.get(Calendar.DAY_OF_MONTH));
		}
		
		// Captured before the shift on the next line, so it keeps the unshifted start.
		startTimeMillis = startCalendar.getTimeInMillis();
		// Moving back whole cycles keeps every day's phase under the modulo but makes distances
		// non-negative for up to two cycles before the start. For example, a cycle of 28 moves the
		// start back 56 days.
		startCalendar.add(Calendar.DAY_OF_MONTH, -(cycleLength * 2));
		
		days = buildDays();
	}
	
	/**
	 * set the data
	 */
	@SuppressWarnings("rawtypes")
	private ArrayList buildDays()
	{
		// Works on currentMonthCalendar in place: it moves it to the 1st and records that month
		// for the out-of-month checks.
		currentMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		currentMonth = currentMonthCalendar.get(Calendar.MONTH);
		
		int week = currentMonthCalendar.get(Calendar.DAY_OF_WEEK);
		
		// 星期一是2 星期天是1
		int start = week - 2;
		// start counts days since Monday, so a Sunday maps to 6.
		if (start < 0)
		{
			start = 6;
		}
		
		currentMonthCalendar.add(Calendar.DAY_OF_WEEK, -start);
		// The extra day back makes the grid begin on a Sunday. For a 1st on Wednesday, DAY_OF_WEEK
		// is 4, so start is 2, which goes back to Monday and then to Sunday, putting the 1st at
		// index 3. For a 1st on Sunday the grid begins a full week earlier, putting the 1st at
		// index 7.
		currentMonthCalendar.add(Calendar.DAY_OF_MONTH, -1);
		
		ArrayList days = new ArrayList();
		// After the loop, currentMonthCalendar is 42 days past the first cell.
		for (int i = 1; i <= 42; i++)
		{
			days.add((currentMonthCalendar.getTime()));
			currentMonthCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}
	
	@Override
	public final int getCount()
	{
		return days.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return days.get(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View rootView = null;
		CalendarViewHolder holder = null;
		if (convertView == null)
		{
			rootView = inflater.inflate(R.layout.item_menstrual_calendar, null);
			holder = new CalendarViewHolder(this);
			holder.dayText = (TextView) rootView.findViewById(R.id.item_menstrual_tv_calendar);
			holder.dayIcon = (ImageView) rootView.findViewById(R.id.item_menstrual_iv_calendar);
			rootView.setTag(holder);
		}
		else
		{
			rootView = convertView;
			holder = (CalendarViewHolder) rootView.getTag();
		}
		
		// 获取日期
		Date date = (Date) getItem(position);
		Calendar calendarItem = Calendar.getInstance();
		// Rebuilt at 23:59 from the deprecated Date getters, with 1900 added back to the year.
		calendarItem.set(date.getYear() + 1900, date.getMonth(), date.getDate(), 23, 59);
		int month = calendarItem.get(Calendar.MONTH);
		
		// Colour and icon are reset first because recycled cells keep the previous day's styling.
		holder.dayText.setTextColor(resources.getColor(R.color.text_color_3f3939));
		if (month != currentMonth)
		{
			holder.dayIcon.setImageResource(R.drawable.icon_anquanqi_not_month);
		}
		else
		{
			holder.dayIcon.setImageResource(R.drawable.icon_anquanqi);
		}
		holder.dayIcon.setPadding(0, 0, 0, 5);
		
		// The code stays 1 unless the window below sets 2 or the period sets 3; only today's code
		// is reported.
		int func = 1;
		
		// 显示的月份早于开始时间时不显示
		if (currentMonthCalendar.getTimeInMillis() >= startTimeMillis)
		{
			
			// 计算这天是周期中的第几天
			long distance = (calendarItem.getTimeInMillis() - startCalendar.getTimeInMillis());
			// For a cell 40 days after startCalendar with a cycle of 28, 40 % 28 gives 12. A
			// negative distance gives a negative mode, which matches neither check, so the code
			// stays 1.
			int mode = (int) (distance / 86400000L % cycleLength);
			
			// 卵期
			if (mode >= cycleLength - 19 && mode <= cycleLength - 10)
			{
				func = 2;
				if (month != currentMonth)
				{
					holder.dayIcon.setImageResource(R.drawable.icon_yiyunqi_not_month);
				}
				else
				{
					holder.dayIcon.setImageResource(R.drawable.icon_yiyunqi);
				}
				holder.dayIcon.setPadding(0, 0, 0, 2);
			}
			
			// 月经期
			if (mode >= 0 && mode < periodLength)
			{
				func = 3;
				holder.dayText.setTextColor(resources.getColor(R.color.text_color_jingqi_ff6262));
				
				if (month != currentMonth)
				{
					holder.dayIcon.setImageResource(R.drawable.icon_yuejingqi_not_month);
				}
				else
				{
					holder.dayIcon.setImageResource(R.drawable.icon_yuejingqi);
				}
				holder.dayIcon.setPadding(0, 0, 0, 2);
			}
			
			holder.dayIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.dayIcon.setVisibility(View.GONE);
		}
		
		// The out-of-month colour overrides both the default colour and the period red set above.
		if (month != currentMonth)
		{
			holder.dayText.setTextColor(resources.getColor(R.color.text_color_no_month_c0bcb5));
		}
		// 显示日期数字
		int indexDate = date.getDate();
		holder.dayText.setText(String.valueOf(indexDate));
		
		// 只有当前的日期显示有背景颜色
		Date currentTime = todayCalendar.getTime();
		// todayCalendar is fixed when the adapter is built, so "today" does not move while the
		// adapter lives.
		boolean isCurrent = (currentTime.getYear() == date.getYear()
				&& currentTime.getMonth() == date.getMonth() && currentTime.getDate() == date.getDate());
		
		if (isCurrent)
		{
			holder.dayText.setBackgroundResource(R.drawable.current_day);
			if (dayListener != null)
			{
				// Called on every bind of today's cell, so the listener can hear the same code
				// more than once.
				dayListener.onProgress(func);
			}
		}
		else
		{
			// Transparent clears the today highlight from a recycled cell.
			holder.dayText.setBackgroundColor(0);
		}
		
		// 设置本段 宽高
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		
		rootView.setLayoutParams(layoutParams);
		
		// With seven columns, index 35 (5×7) is the first cell of the sixth row and 41 is the last
		// cell.
		if (35 == position)
		{
			// 左下角
			rootView.setBackgroundResource(R.drawable.menstrual_tv_bottom_left_bg);
		}
		else if (41 == position)
		{
			// 右下角
			rootView.setBackgroundResource(R.drawable.menstrual_tv_bottom_right_bg);
		}
		else
		{
			// Opaque white (0xFFFFFFFF), which also clears a corner background left on a recycled
			// cell.
			rootView.setBackgroundColor(-1);
		}
		
		return rootView;
	}
}
