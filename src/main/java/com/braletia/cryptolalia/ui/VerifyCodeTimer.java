/*
 * Countdown for the send-code button of BindContactWayActivity. Each tick writes the time left as
 * two-digit minutes and seconds with unit characters. onFinish enables the button again, restores
 * its color and resets its label.
 */
package com.braletia.cryptolalia.ui;

import android.os.CountDownTimer;

import com.braletia.cryptolalia.R;

final class VerifyCodeTimer
  extends CountDownTimer
{
  final BindContactWayActivity activity;
  
  public VerifyCodeTimer(BindContactWayActivity paramBindContactWayActivity, long paramLong1, long paramLong2)
  {
    // always counts down three minutes in one-second steps, whatever is passed
    super(180000L, 1000L);
    activity = paramBindContactWayActivity;
  }
  
  @Override
  public final void onFinish()
  {
    activity.sendCodeButton.setEnabled(true);
    activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.text_color_3e3e3e));
    activity.sendCodeButton.setText("获取验证码");
  }
  
  @Override
  public final void onTick(long paramLong)
  {
    // Integer division truncates, so 179500 ms gives 179 s, which is 2 minutes and 59 seconds.
    long l1 = paramLong / 1000L / 60L;
    long l2 = paramLong / 1000L % 60L;
    // Values under 10 get a leading zero, so 2 minutes shows as "02" and both parts stay two
    // digits.
    String str1 = l1 >= 10L ? new StringBuilder(String.valueOf(l1)).append("分").toString() : "0" + l1 + "分";
    String str2 = l2 >= 10L ? new StringBuilder(String.valueOf(l2)).append("秒").toString() : "0" + l2 + "秒";
    activity.sendCodeButton.setText(new StringBuilder(String.valueOf(str1)).append(str2).toString());
  }
}
