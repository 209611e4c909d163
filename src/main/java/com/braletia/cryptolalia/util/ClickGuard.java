/*
 * Groups unrelated UI helpers: dp-to-pixel conversion, HTML tag stripping, listing non-system apps
 * with their version codes, a double-click check and hiding the soft keyboard. isFastClick keeps
 * its timestamp in a static field shared by every caller.
 */
package com.braletia.cryptolalia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ClickGuard
{
    private static long lastClickTime = 0;

    public static int dpToPx(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 35dp at density
        // 1.5 gives 52.5 + 0.5 = 53.
        return (int) (dpValue * scale + 0.5f);
    }


    public static String filterText(String htmlString)
    {
        String ret = "";
        try
        {
            // Script and style elements are removed together with their content before general tag
            // stripping, which would otherwise leave their code behind as text.
            htmlString = Pattern.compile(
                "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>",
                Pattern.CASE_INSENSITIVE).matcher(htmlString)
                    .replaceAll("");
            htmlString = Pattern.compile(
                "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>",
                Pattern.CASE_INSENSITIVE).matcher(htmlString)
                    .replaceAll("");
            htmlString = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE)
                    .matcher(htmlString).replaceAll("");
            // Cuts an unterminated tag at the end, so "text <b" becomes "text ".
            htmlString = Pattern.compile("<[^>]+", Pattern.CASE_INSENSITIVE)
                    .matcher(htmlString).replaceAll("");
            ret = htmlString;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Any exception, such as a NullPointerException for null input, yields an empty string.
        return ret;
    }

    /**
     * @description 获取所有非系统应用的包名和版本号
     * @param context
     * @return Map<String (packageName), Integer (versionCode)>
     */
    public static Map getAppMap(Context context)
    {
        PackageManager lPackageManager = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES代表已删除，但还有安装目录的
        List<ApplicationInfo> lApps = lPackageManager
            .getInstalledApplications(
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(lApps, new ApplicationInfo.DisplayNameComparator(
                lPackageManager));
        List<ApplicationInfo> nonSystemApps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo app : lApps)
        {
            // FLAG_SYSTEM is a single bit, so the masked value is 0 exactly for non-system apps.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
            {
                nonSystemApps.add(app);
            }
        }
        PackageManager pm = context.getPackageManager();
        Map appVersions = new HashMap();
        for (ApplicationInfo app : nonSystemApps)
        {
            PackageInfo pi;
            try
            {
                pi = pm.getPackageInfo(app.packageName, 0);
                appVersions.put(app.packageName, Integer.valueOf(pi.versionCode));
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // A package removed between the two queries is logged and left out of the map.
                e.printStackTrace();
            }
        }

        return appVersions;
    }

    /**
     * 判断是否快速单击
     * 
     * @return
     */
    public static boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 500 ms of the recorded one counts as fast. Resetting to 0 makes the next
        // click count as normal, so clicks at 0, 300 and 600 ms return false, true, false.
        if (timeD < 500)
        {
            lastClickTime = 0;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 隐藏软键盘
     * 
     * @param view
     * @param context
     * @return
     */
    public static boolean hideSoftInput(View view, Context context)
    {
        // Returns false for a null view instead of asking it for a window token.
        if (view == null) return false;
        InputMethodManager inputMthodMgr = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMthodMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
