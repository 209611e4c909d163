/*
 * Accepts the last period start date picked in MenstrualActivity. A future date is refused with a
 * toast; otherwise the date is shown as month and day and saved to settings.
 */
package com.braletia.cryptolalia.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.braletia.cryptolalia.util.ToastUtil;

import java.util.Calendar;

final class MenstrualDateSetListener
        implements DatePickerDialog.OnDateSetListener {
    final MenstrualActivity activity;

    MenstrualDateSetListener(MenstrualActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2,
                                int paramInt3) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(paramInt1, paramInt2, paramInt3);
        // set keeps the current time of day, and this calendar was made before the one it is
        // compared with, so today itself is accepted.
        if (localCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            ToastUtil.getInstance(this.activity.getApplicationContext()).show("月经期不能大于当天日期");
            return;
        }

        String str = new StringBuilder(String.valueOf(paramInt2 + 1)).append("月")
                .append(paramInt3)
                .toString();

        this.activity.periodTimeView.setText(str);
        // Indices 2 and 1 are Calendar.MONTH and Calendar.YEAR, so the display returns to the
        // current month, not the picked one.
        this.activity.displayMonth = Calendar.getInstance().get(2);
        this.activity.displayYear = Calendar.getInstance().get(1);

        // Unlike the label, the stored month stays zero-based: the 5th of the third month shows as
        // 3月5 but is saved as year-2-5.
        str = new StringBuilder(String.valueOf(paramInt1)).append("-")
                .append(paramInt2)
                .append("-")
                .append(paramInt3)
                .toString();

        this.activity.settings.putString("YUEJINGSHIJIAN", str);
    }
}
