/*
 * Handles package-added and package-removed broadcasts. It takes the package name from the
 * intent's data string and looks up that package's version code through PackageManager. It then
 * passes the name and version to BroadcastSender, choosing the sender method by the intent action.
 */
package com.braletia.cryptolalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.braletia.cryptolalia.broadcast.BroadcastSender;

public class ApkInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null)
            return;
        String packageName = intent.getDataString();
        // A null or empty data string ends the call with nothing sent.
        if (!TextUtils.isEmpty(packageName)) {
            // strip the "package:" scheme prefix
            packageName = packageName.substring(8);
        }
        else
            return;
        PackageManager pm = context.getPackageManager();
        int versionCode=0;
        try {
            // If the lookup throws NameNotFoundException, versionCode stays 0 and is still sent
            // with the broadcast.
            versionCode=pm.getPackageInfo(packageName, 0).versionCode;
        }catch (PackageManager.NameNotFoundException nnn){
        }
        // Actions other than these two are ignored.
        if (intent.getAction().equals(action_package_added)) {
            BroadcastSender.sendPackageAdded(packageName, versionCode);
        }
        else if (intent.getAction().equals(action_package_removed)) {
            BroadcastSender.sendPackageRemoved(packageName, versionCode);
        }
    }

    private static final String action_package_added = "android.intent.action.PACKAGE_ADDED";
    private static final String action_package_removed = "android.intent.action.PACKAGE_REMOVED";
}
