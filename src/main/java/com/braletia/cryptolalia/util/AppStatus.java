/*
 * Reports whether a package is installed by asking PackageManager, and hands an APK file to the
 * system installer through an ACTION_VIEW intent. getInstallState delegates to queryPackageStatus
 * with a minimum version of 0.
 */
package com.braletia.cryptolalia.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 应用程序状态检测
 */
public final class AppStatus
{

    /**
     * @return 0 未安装，1 已安装但版本低于 versionCode，2 已安装
     */
    private static int queryPackageStatus(Context context, String packageName, 
            int versionCode)
    {
        int status = 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = packageManager.getPackageInfo(packageName, 
                    PackageManager.GET_ACTIVITIES);
            // A null PackageInfo counts as installed. Otherwise a versionCode below the requested
            // minimum gives 1: installed 5 with minimum 7 gives 1, and installed 7 gives 2.
            status = (packageInfo == null || packageInfo.versionCode >= versionCode) ? 2
                    : 1;
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            status = 0;
        }
        return status;
    }

    public static void installApk(Context context, String appPath)
    {
        File apkFile = new File(appPath);
        Intent intent = new Intent();
        // NEW_TASK lets the installer start from a non-Activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static int getInstallState(Context context, String packageName)
    {
        return queryPackageStatus(context, packageName, 0);
    }

}
