/*
 * Converts date strings into an age in years and into short labels that say how long ago a time
 * was. Each method creates its own SimpleDateFormat, compares the parsed time with the current
 * clock and picks a result by thresholds. Empty input or a parse failure yields 0 or a fixed
 * fallback label instead of an exception.
 */
package com.braletia.cryptolalia.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils
{
  public static int getAgeInYears(String dateOfBirth)
  {
    int i = 0;
    if (!TextUtils.isEmpty(dateOfBirth)){
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      Date currentTime = new Date();
      try {
        Date linShiTimeBirth = df.parse(dateOfBirth);
        long currentLong = currentTime.getTime() ;
        long birthLong = linShiTimeBirth.getTime() ;
        long days = (currentLong - birthLong)/(1000*60*60*24) + 1;

        DecimalFormat decimalFormat=new DecimalFormat("#");
        // DecimalFormat("#") rounds to the nearest integer, half-even by default, instead of
        // truncating: 3853 days / 365 = 10.56, which gives 11. Empty or unparseable input leaves
        // the result at 0.
        String   p=decimalFormat.format((days / 365f));
        i = Integer.valueOf(p);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return i;
  }

  public static String formatRelativeTime(String sourceTime, String sourceFormat)
  {
    String str = "";
    if (!TextUtils.isEmpty(sourceTime)){
        // An invalid sourceFormat throws here, before the try, so it does not produce the fallback
        // label.
        SimpleDateFormat formatter = new SimpleDateFormat(sourceFormat);
        Date currentTime = new Date();
        try {
            Date source = formatter.parse(sourceTime);
            long intervalSeconds = (currentTime.getTime() - source
                .getTime()) / (1000);
            // Difference in calendar years, consulted only once the interval reaches 60 days. A
            // Dec 20 time seen on Jan 5 has year 1 but still shows month and day.
            int year = currentTime.getYear() - source.getYear();
            // Future times give a negative interval, so they land in this branch too.
            if (intervalSeconds < 30) {
                str = "刚刚";
            } else if (intervalSeconds >=30 && intervalSeconds < 60) {
                    str = new StringBuilder(String
                            .valueOf(intervalSeconds)).append("秒前").toString();
            } else if (intervalSeconds >= 60 && intervalSeconds < 3600) {                     //60*60
                str = new StringBuilder(String.valueOf(intervalSeconds / 60))
                        .append("分钟前").toString();
            } else if (intervalSeconds >= 3600 && intervalSeconds < 86400) {                 //60*60*24
                str = new StringBuilder(String.valueOf(intervalSeconds / 3600)).append(
                        "小时前").toString();
            } else if (intervalSeconds >= 86400 && intervalSeconds< 172800) {//60*60*24*2
                    str = "昨天";
            } else if (intervalSeconds >= 172800 && intervalSeconds < 86400*60 || (intervalSeconds >= 86400*60 && year == 0)) {                  //60*60*24*60
                 str = new SimpleDateFormat("MM月dd日").format(source);
            } else {
                if (year == 1)
                    str = "去年";
                else if (year == 2)
                    str = "前年";
                else {
                    str = "多年前";
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            str = "很久前";
        }
    } else {
        str = "很久前";
    }
    return str;
  }
  public static String formatMessageTime(String sourceTime){
    String ss = "";
    if (!TextUtils.isEmpty(sourceTime)){
      SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date now = new Date();
      // Local midnight today; the deprecated year/month/day constructor drops the time of day.
      Date date = new Date(now.getYear(), now.getMonth(), now.getDate());

      try {
        Date currentTime = sdfSource.parse(sourceTime);
        // Holds seconds before today's midnight. For example, 23:00 yesterday gives 3600 and
        // exactly midnight yesterday gives 86400, so both take the yesterday pattern. Any time
        // after midnight gives 0 or less.
        long days = (date.getTime() - currentTime.getTime()) / (1000);
        String sDays = null;
        if(days<=0){                                    //天数代表 信息是今天
          sDays = "今天 HH:mm";
        }else if(days>0&&days<=86400){                  //把24小时分为昨天和今天
          sDays = "昨天  HH:mm";
        }else{
          sDays = "MM月dd日 HH:mm";
        }
        // The non-ASCII text in these patterns is not a pattern letter, so SimpleDateFormat copies
        // it literally around the time fields.
        SimpleDateFormat sdf = new SimpleDateFormat(sDays);

        ss = sdf.format(currentTime);
      } catch (Exception e) {
        e.printStackTrace();
        ss = "很久前";
      }
    }else{
      ss = "很久前";
    }
    return ss;
  }
}
