/*
 * Fixes the app's storage paths once, at initialization, from the external storage root; all but
 * updateApkPath are directories ending in '/'.
 */
package com.braletia.cryptolalia.util;

import android.os.Environment;

public interface StoragePaths
{
    final static String appDir = Environment.getExternalStorageDirectory()
            + "/jiedenadianshi/";
    final static String cacheDir =appDir+"/cache/";
    final static String picCacheDir =cacheDir+"/piccache/";
    final static String mmPictureDir = Environment.getExternalStorageDirectory()
            + "/mmpicture/";
    final static String updateApkPath = appDir + "update/update.apk";
}
