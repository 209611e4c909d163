/*
 * Keeps one text file per URL under cacheDir, naming it from the MD5 hex of the URL passed through
 * FileNames.toFileName, so a given URL always maps to the same file. saveCache overwrites that
 * file through PermissionUtil.writeFile, and getCache reads it back through
 * PermissionUtil.readFile, which ends every line with "\r\n".
 */
package com.braletia.cryptolalia.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class CacheUtils
{
    public static String getCache(String url)
    {
        // Stays null when url is null, when no file exists, or when reading fails.
        String cacheData = null;
        if (url != null)
        {
            final String cacheFileName = StoragePaths.cacheDir
                + FileNames.toFileName(PasswordHasher.hash(url));
            File cacheFile = new File(cacheFileName);
            if (cacheFile.exists() && cacheFile.isFile())
            {
                try
                {
                    cacheData = PermissionUtil.readFile(cacheFile);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return cacheData;
    }

    public static void saveCache(String cacheData, String url)
    {
        if (StoragePaths.cacheDir != null)
        {
            // 如果不存在，而且sd卡已经挂载，则尝试创建文件夹
            File cacheDirFile = new File(StoragePaths.cacheDir);            
            // The directory is created only when it is missing and external storage is mounted;
            // otherwise the write below may fail, and the failure is only logged.
            if (!cacheDirFile.exists())
            {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED))
                {
                    cacheDirFile.mkdirs();
                }
            }
            final String cacheFileName = StoragePaths.cacheDir
                + FileNames.toFileName(PasswordHasher.hash(url));
            File cacheFile = new File(cacheFileName);
            try
            {
                PermissionUtil.writeFile(cacheFile, cacheData);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
