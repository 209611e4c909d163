/*
 * Takes a birth date from the picker and formats it as year-month-day, with a two-digit month and
 * day. It shows the age derived from that string and records the value in the user info and in the
 * pending updates under birth.
 */
package com.braletia.cryptolalia.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.braletia.cryptolalia.util.DateUtils;

final class MyProfileBirthDateListener
        implements DatePickerDialog.OnDateSetListener {
    final MyProfileActivity activity;

    MyProfileBirthDateListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2,
                                int paramInt3) {
        activity.birthYear = paramInt1;
        activity.birthMonth = paramInt2;
        activity.birthDay = paramInt3;
        // The picker's month is zero-based, hence the +1; month index 2 and day 7 give year-03-07.
        activity.unusedText = new StringBuilder().append(activity.birthYear)
                .append("-")
                .append(activity.birthMonth + 1 < 10 ? "0" + (activity.birthMonth + 1) : Integer.valueOf(
                        activity.birthMonth + 1))
                .append("-")
                .append(activity.birthDay < 10 ? "0" + activity.birthDay : Integer.valueOf(activity.birthDay))
                .toString();
        // The age label is DateUtils.getAgeInYears applied to the formatted string, converted to
        // text.
        activity.ageView.setText(new StringBuilder(String.valueOf(DateUtils.getAgeInYears(activity.unusedText)))
                .toString());
        activity.userInfo.birth = this.activity.unusedText;
        activity.pendingUpdates.put("birth", this.activity.unusedText);
    }
}
