/*
 * Builds one text/plain ACTION_SEND Intent per app that can receive shared text, each pinned to
 * that app's package. The message is assembled from the caller's text, a stored message template,
 * and a stored share URL extended with query parameters that name the app and a hashed device ID.
 * The singleton caches the queried activity list on first use, so apps installed later are not
 * offered. Any exception discards the whole list and returns null, and null is also returned when
 * no activity matches.
 */
package com.braletia.cryptolalia.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.braletia.cryptolalia.CLApp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShareIntentBuilder
{
  private static ShareIntentBuilder instance;
  private PackageManager packageManager = CLApp.getInstance().getPackageManager();
  private List shareActivities;
  private PreferenceHelper preferences = PreferenceHelper.getInstance(CLApp.getInstance());

  private ShareIntentBuilder()
  {
  }

  public static ShareIntentBuilder getInstance()
  {
    if (instance == null){
      instance = new ShareIntentBuilder();
      }
    return instance;
  }
  public final List buildShareIntents(String text)
  {
    try
    {
      Intent queryIntent = new Intent("android.intent.action.SEND");
      queryIntent.setType("text/plain");
      if (this.shareActivities == null)
        this.shareActivities = this.packageManager.queryIntentActivities(queryIntent, 0);
      if (!this.shareActivities.isEmpty())
      {
        ArrayList intents = new ArrayList();

        Iterator iterator = this.shareActivities.iterator();
        while (iterator.hasNext())
        {
          ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
          Intent shareIntent = new Intent("android.intent.action.SEND");
          String packageName = resolveInfo.activityInfo.packageName;
          PackageInfo packageInfo;
          try
          {
            packageInfo = this.packageManager.getPackageInfo(packageName, 0);
          }
          catch (PackageManager.NameNotFoundException e)
          {
            // Activities whose package cannot be looked up are skipped instead of failing the
            // whole list.
            continue;
          }
          String appLabel = packageInfo.applicationInfo.loadLabel(this.packageManager).toString();
          shareIntent.setType("text/plain");
          String deviceId = DeviceIdentifier.getInstance(CLApp.getInstance()).getStableDeviceId();
          String shareMessage = this.preferences.getString("PER_SHARE_MESSAGE", "msg");
          String shareUrl = this.preferences.getString("PER_SHARE_URL", "url");
          StringBuilder queryBuilder = new StringBuilder("frapp=");
          // The query is frapp=<URL-encoded app label>&frid=<characters 8 to 23 of
          // PasswordHasher.hash(deviceId)>. A hash shorter than 24 characters throws here, and the
          // outer catch then returns null.
          String query = queryBuilder.append(URLEncoder.encode(appLabel)).append("&").append("frid=").append(PasswordHasher.hash(deviceId).substring(8, 24)).toString();

        	// For logged-in users, fruid=<id>& is placed in front of the query.
        	if (CLApp.isLoggedIn()){
        		query = "fruid=" + CLApp.getCurrentUserId() + "&" + query;
        	}
          // The query is appended with & when the URL already contains ?, and with ? otherwise;
          // for example, a?b=1 becomes a?b=1&frapp=....
          if (!TextUtils.isEmpty(shareUrl))
            if (shareUrl.contains("?"))
              shareUrl = new StringBuilder(String.valueOf(shareUrl)).append("&").append(query).toString();
            else
              shareUrl = new StringBuilder(String.valueOf(shareUrl)).append("?").append(query).toString();
          // Caller text longer than 400 characters is cut to 400 plus "..."; the stored template
          // follows after four spaces. With empty text, the template alone is used.
          if (!TextUtils.isEmpty(text))
            if (text.length() > 400)
              shareMessage = new StringBuilder(String.valueOf(text.substring(0, 400))).append("...    ").append(shareMessage).toString();
            else
              shareMessage = new StringBuilder(String.valueOf(text)).append("    ").append(shareMessage).toString();
          // 微博正文上限 140 字，预留链接和余量
          int maxTextLength = 140 - countWeightedLength(shareUrl) - 20;
          // With a 60-character ASCII URL, which weighs 30, maxTextLength is 90. For this package
          // the message is the caller's text, cut to that length plus "..." when longer, then the
          // URL; the template is ignored. Other packages only get {#shareurl#} replaced, and only
          // when a URL is present.
          if (packageName.contains("com.sina.weibo"))
            if (text.length() > maxTextLength)
              shareMessage = new StringBuilder(String.valueOf(text.substring(0, maxTextLength))).append("...").append(shareUrl).toString();
            else
              shareMessage = new StringBuilder(String.valueOf(text)).append("    ").append(shareUrl).toString();
          else if ((shareMessage.contains("{#shareurl#}")) && (!TextUtils.isEmpty(shareUrl)))
            shareMessage = shareMessage.replace("{#shareurl#}", shareUrl);
          shareIntent.putExtra("android.intent.extra.TEXT", shareMessage);
          shareIntent.setPackage(packageName);
          intents.add(shareIntent);
        }
        return intents;
      }
    }
    catch (Exception e)
    {
    }
    return null;
  }

  // 多字节字符计 1，单字节字符计 0.5
  private static int countWeightedLength(String s)
  {
    // The int cast truncates the sum, so three ASCII characters give 1.5 and are returned as 1.
    // Byte length uses the platform default charset.
    double d = 0.0D;
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      String ch = String.valueOf(chars[i]);
      if (ch.length() < ch.getBytes().length)
        d += 1.0D;
      else
        d += 0.5D;
    }
    return (int)d;
  }
}
