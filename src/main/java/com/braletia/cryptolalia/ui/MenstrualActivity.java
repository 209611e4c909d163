/*
 * Shows a month grid for a cycle calculator and keeps the cycle length, period length and period
 * start date in PreferenceHelper under the keys YUEJINGZHOUQI, YUEJINGXINGJING and YUEJINGSHIJIAN.
 * currentCalendar holds the shown month. The previous and next buttons step it, copy it into
 * gridCalendar and build a new MenstrualCalendarAdapter over it with the shared dayClickListener.
 * The plus and minus buttons move the two inputs within fixed ranges. The calculate button checks
 * and stores them before rebuilding the grid for the current month.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.MenstrualCalendarAdapter;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ProgressListener;
import com.braletia.cryptolalia.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

public class MenstrualActivity extends Activity implements View.OnClickListener {

	/**
	 * The month the grid and label show; onClick moves it by one month, and the calculate button
	 * replaces it with now.
	 */
	private Calendar currentCalendar = Calendar.getInstance();
	/**
	 * Passed to the adapter in onCreate and on each previous or next step, each time after setTime
	 * copies currentCalendar's instant into it.
	 */
	private Calendar gridCalendar;
	private MenstrualCalendarAdapter calendarAdapter;
	private GridView calendarGrid;
	private EditText cycleInput; // 周期
	private EditText durationInput;// 行径时长
	PreferenceHelper settings;

	/**
	 * Zero-based month and its year, kept beside currentCalendar and wrapped by hand, so month 0
	 * stepped back becomes 11 of the previous year.
	 */
	int displayMonth;
	int displayYear;
	/**
	 * One listener, built with this activity, is handed to every adapter this class creates.
	 */
	ProgressListener dayClickListener = new MenstrualStatusListener(this);
	TextView periodTimeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_menstrual_main);
		settings = PreferenceHelper.getInstance(getApplicationContext());
		gridCalendar = Calendar.getInstance();
		gridCalendar.setTime(currentCalendar.getTime());
		displayMonth = currentCalendar.get(Calendar.MONTH);
		displayYear = currentCalendar.get(Calendar.YEAR);
		calendarGrid = (GridView) findViewById(R.id.gv_menstrual);
		// A transparent cache hint and an empty selector drawable stop the grid from drawing its
		// default highlight behind touched cells.
		calendarGrid.setCacheColorHint(0);
		calendarGrid.setSelector(new ColorDrawable(0));
		cycleInput = (EditText) findViewById(R.id.menstrual_et_zhouqi);
		durationInput = (EditText) findViewById(R.id.menstrual_et_xingjing);
		String tishi = getResources().getString(R.string.menstrual_tv_tishi);
		Spanned spanned = Html.fromHtml(tishi);
		TextView tishiView = (TextView) findViewById(R.id.menstrual_tv_tishi);
		tishiView.setText(spanned);

		periodTimeView = (TextView) findViewById(R.id.menstrual_tv_period_time);
		// The defaults 28 and 6 are used when nothing is stored; both lie inside the ranges that
		// adjustValue and the calculate check enforce.
		cycleInput.setText(new StringBuilder().append(settings.getInt(
				"YUEJINGZHOUQI", 28)).toString());
		durationInput.setText(new StringBuilder().append(settings.getInt(
				"YUEJINGXINGJING", 6)).toString());
		// The stored date is year, month and day joined by '-', so index 1 is the month and index
		// 2 the day; when none is stored, today's month and day are shown.
		String updataTime = settings.getString("YUEJINGSHIJIAN", null);
		int month = 0;
		int day = 0;
		if (!TextUtils.isEmpty(updataTime)) {
			String times[] = updataTime.split("-");
			month = Integer.valueOf(times[1]);
			day = Integer.valueOf(times[2]);
		} else {
			month = gridCalendar.get(Calendar.MONTH);
			day = gridCalendar.get(Calendar.DAY_OF_MONTH);
		}
		// the stored month is zero-based
		periodTimeView.setText(new StringBuilder().append(month + 1)
				.append("月").append(day).toString());
		calendarAdapter = new MenstrualCalendarAdapter(this, gridCalendar,
				dayClickListener);
		calendarGrid.setAdapter(calendarAdapter);
		updateMonthLabel();
		findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_header_title)).setText("安全期计算器");
		findViewById(R.id.iv_header_back).setOnClickListener(this);
		findViewById(R.id.menstrual_ibtn_next).setOnClickListener(this);
		findViewById(R.id.menstrual_ibtn_prev).setOnClickListener(this);

		findViewById(R.id.menstrual_xingjing_ibtn_add).setOnClickListener(this);
		findViewById(R.id.menstrual_xingjing_ibtn_sub).setOnClickListener(this);

		findViewById(R.id.menstrual_zhouqi_ibtn_add).setOnClickListener(this);
		findViewById(R.id.menstrual_zhouqi_ibtn_sub).setOnClickListener(this);

		findViewById(R.id.menstrual_btn_calculate).setOnClickListener(this);
		findViewById(R.id.menstrual_iv_calendar).setOnClickListener(this);

	}

	/**
	 * Writes currentCalendar as the year, a dash and a two-digit one-based month; for example,
	 * MONTH 2 gives 2 + 1 = 3, formatted as 03.
	 */
	private void updateMonthLabel() {
		StringBuilder text = new StringBuilder()
				.append(currentCalendar.get(Calendar.YEAR)).append("-");
		DecimalFormat df = new DecimalFormat("00");
		text.append(df.format(currentCalendar.get(Calendar.MONTH) + 1));
		((TextView) findViewById(R.id.menstrual_tv_calendar)).setText(text
				.toString());
	}

	// type 1: cycle (20-40), otherwise duration (3-10); op 1 increments, otherwise decrements
	private static void adjustValue(EditText editText, int type, int op) {
		// Empty text is left empty; the fields take digits only. A step that leaves the range is
		// dropped and the text stays unchanged, so 20 decremented stays 20.
		String valueEdit = editText.getText().toString().trim();
		if (TextUtils.isEmpty(valueEdit)) {
			return;
		}
		int value = Integer.valueOf(valueEdit);
		if (1 == op) {
			++value;
		} else {
			--value;
		}
		if (1 == type) {
			if (value <= 40 && value >= 20) {
				editText.setText(new StringBuilder().append(value).toString());
			}
		} else {
			if (value <= 10 && value >= 3) {
				editText.setText(new StringBuilder().append(value).toString());
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.menstrual_ibtn_prev:// 上一个月点击
			// The counters wrap by hand, while Calendar.add handles the year change itself; the
			// adapter is then rebuilt over gridCalendar so the grid redraws.
			--displayMonth;
			if (displayMonth == -1) {
				displayMonth = 11;
				--displayYear;
			}
			currentCalendar.add(Calendar.MONTH, -1);
			gridCalendar.setTime(currentCalendar.getTime());
			calendarAdapter = new MenstrualCalendarAdapter(this, gridCalendar,
					dayClickListener);
			calendarGrid.setAdapter(calendarAdapter);
			updateMonthLabel();
			break;
		case R.id.menstrual_ibtn_next:
			// Mirror of the previous-month case: month 11 stepped forward wraps to 0 of the next
			// year.
			++displayMonth;
			if (displayMonth == 12) {
				displayMonth = 0;
				++displayYear;
			}

			currentCalendar.add(Calendar.MONTH, 1);
			gridCalendar.setTime(currentCalendar.getTime());
			calendarAdapter = new MenstrualCalendarAdapter(this, gridCalendar,
					dayClickListener);
			calendarGrid.setAdapter(calendarAdapter);
			updateMonthLabel();
			break;
		case R.id.menstrual_zhouqi_ibtn_sub:
			adjustValue(cycleInput, 1, 2);
			break;
		case R.id.menstrual_zhouqi_ibtn_add:
			adjustValue(cycleInput, 1, 1);
			break;
		case R.id.menstrual_xingjing_ibtn_sub:
			adjustValue(durationInput, 2, 2);
			break;
		case R.id.menstrual_xingjing_ibtn_add:
			adjustValue(durationInput, 2, 1);
			break;
		case R.id.menstrual_iv_calendar: {// 日历触发事件
			int mYear = 0;
			int mMonth = 0;
			int mDay = 0;
			// Opens the picker at the stored date, or at today when none is stored. The stored
			// month is already zero-based, as DatePickerDialog expects, and
			// MenstrualDateSetListener receives the chosen date.
			String updataTime = settings.getString("YUEJINGSHIJIAN", null);
			if (!TextUtils.isEmpty(updataTime)) {
				String times[] = updataTime.split("-");
				mYear = Integer.valueOf(times[0]);
				mMonth = Integer.valueOf(times[1]);
				mDay = Integer.valueOf(times[2]);
			} else {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
			}

			new DatePickerDialog(this, new MenstrualDateSetListener(this),
					mYear, mMonth, mDay).show();

			break;
		}
		case R.id.menstrual_btn_calculate: {// 计算触发事件
			// Checks run in order: empty cycle, empty duration, cycle outside 20-40, then duration
			// outside 3-10. The first failure shows a toast and returns before anything is stored.
			String zhouqi = cycleInput.getText().toString();
			if (TextUtils.isEmpty(zhouqi)) {
				ToastUtil.getInstance(this).show("请输入月经周期");
				return;
			} else {
				String xingjung = durationInput.getText().toString();
				if (TextUtils.isEmpty(xingjung)) {
					ToastUtil.getInstance(this).show("请输入行经时长");
					return;
				}
				int zhouqiValue = Integer.valueOf(zhouqi);
				int xingjungValue = Integer.valueOf(xingjung);
				if (zhouqiValue < 20 || zhouqiValue > 40) {
					String text = "亲,您的生理周期可能不正常哦.建议去医院检查一下！";
					ToastUtil.getInstance(this).show(text);
					return;
				}
				if (xingjungValue < 3 || xingjungValue > 10) {
					String text = "亲,您月经出血时间可能不正常哦.建议去医院检查一下！";
					ToastUtil.getInstance(this).show(text);
					return;
				}
				// Only values that passed both range checks reach here, so 25 and 5 are saved
				// while 41 is never saved.
				settings.putInt("YUEJINGZHOUQI", zhouqiValue);
				settings.putInt("YUEJINGXINGJING", xingjungValue);
				String updataTime = settings.getString("YUEJINGSHIJIAN", null);
				// A start date is written only when none exists, as today's year, zero-based month
				// and day; an existing stored date is left as it is.
				if (TextUtils.isEmpty(updataTime)) {
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(Calendar.getInstance().get(Calendar.YEAR))
							.append("-").append(Calendar.getInstance().get(Calendar.MONTH))
							.append("-")
							.append(Calendar.getInstance().get(Calendar.DATE));
					displayMonth = Calendar.getInstance()
							.get(Calendar.MONTH);
					displayYear = Calendar.getInstance()
							.get(Calendar.YEAR);
					settings.putString("YUEJINGSHIJIAN",
							stringBuilder.toString());
				}

				// After storing, the grid jumps back to the current month: currentCalendar is
				// reset to now, and the adapter gets a fresh Calendar for now rather than
				// gridCalendar.
				currentCalendar = Calendar.getInstance();
				calendarAdapter = new MenstrualCalendarAdapter(this,
						Calendar.getInstance(), dayClickListener);
				calendarGrid.setAdapter(calendarAdapter);
				updateMonthLabel();

			}
			break;
		}
		default:
			break;
		}
	}

}
