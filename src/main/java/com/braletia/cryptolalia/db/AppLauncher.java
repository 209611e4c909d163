/*
 * Starts another installed app by its package name through the package manager's launch intent.
 */
package com.braletia.cryptolalia.db;

import android.content.Context;
import android.content.Intent;

public final class AppLauncher {

    private Context context;

    public AppLauncher(Context context) {
        this.context = context;
    }

    /**
     * Returns false without starting anything when getLaunchIntentForPackage returns null, as it
     * does for a package that is not installed or has no launcher entry.
     */
    public final boolean launchApp(String packageName) {
        Context context = this.context;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

}
