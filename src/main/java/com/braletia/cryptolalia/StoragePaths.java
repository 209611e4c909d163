/*
 * Fixed path strings under a "hulucy" folder in external storage, built once when the class loads.
 * CLApp.ensureDir uses cacheDir and imageCacheDir and falls back to the internal cache when
 * storage is not mounted.
 */
package com.braletia.cryptolalia;

import android.os.Environment;

public abstract class StoragePaths {
    private static final String storageRoot = Environment.getExternalStorageDirectory() + "/hulucy";
    public static final String logDir = storageRoot + "/log";
    public static final String cacheDir = storageRoot + "/cache";
    public static final String imageCacheDir = storageRoot + "/imagecache";
    public static final String tempPictureDir = storageRoot + "/temppicture";
    public static final String updateApkPath = storageRoot + "/update/update.apk";
}
