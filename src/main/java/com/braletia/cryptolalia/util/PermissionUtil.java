/*
 * Collects file helpers: reading a text file line by line, overwriting a file with a string,
 * reading the emoji asset lines, checking external storage, and appending timestamped lines to
 * gs.log under logDir. readFile and writeFile throw IOException to callers such as CacheUtils,
 * while readEmojiAssets and the logging path catch their own failures.
 */
package com.braletia.cryptolalia.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.braletia.cryptolalia.StoragePaths;
import com.braletia.cryptolalia.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件读写与日志工具
 */

public final class PermissionUtil extends StoragePaths
{
    /**
     * Shared DateUtil singleton; only its static format(Date, String) is called through it.
     */
    private final static DateUtil dateUtils = DateUtil.getInstance();

    public static String readFile(File file) throws IOException
    {
        String string = null;
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(file);
            // The stream is closed in finally even when reading throws.
            string = readStream(inputStream);
        }
        finally
        {
            if (inputStream != null)
                inputStream.close();
        }
        return string;
    }

    /**
     * 读取缓存
     * 
     * @param inputStream
     * @return
     * @throws IOException
     */
    private static String readStream(InputStream inputStream) throws IOException
    {
        BufferedReader reader = null;
        StringBuffer stringBuffer = new StringBuffer();
        try
        {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                // Every line, the last included, is followed by "\r\n", so "a\nb" reads back as
                // "a\r\nb\r\n", and an empty file gives "". Bytes decode with the platform default
                // charset.
                stringBuffer.append(line).append("\r\n");
            }
        }
        finally
        {
            if (reader != null)
                reader.close();
        }
        return stringBuffer.toString();
    }


    /**
     * @param file 文件
     * @param msg 内容
     * @throws IOException
     */
    public static void writeFile(File file, String msg) throws IOException
    {
        DataOutputStream out = null;
        try
        {
            // FileOutputStream without append truncates the file, so afterwards it holds only msg.
            // A null msg throws NullPointerException rather than IOException.
            out = new DataOutputStream(new FileOutputStream(file));
            out.write(msg.getBytes());
        }
        finally
        {
            if (out != null)
                out.close();
        }
    }

    /**
     * @param msg 内容 写日志
     */
    public static void reportError(String msg)
    {
        // Each log line is the current time in yyyy-MM-dd HH:mm:ss, then a '|', then the message.
        appendLog(String.format("%s|%s", dateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"), msg));
    }

    /**
     * @return 有无SD卡
     */
    public static boolean isSdCardAvailable()
    {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * @param context
     * @return 有无SD卡
     */
     public static boolean check(Context context)
     {
     boolean mounted = isSdCardAvailable();
     // The toast is shown only when storage is not mounted; the result is returned either way.
     if (!mounted)
     {
     Toast.makeText(context, R.string.toast_download_miss_sdcard,
     Toast.LENGTH_LONG).show();
     }
     return mounted;
     }

    
    /**
     * @param context
     * @return 读取表情配置文件
     */
     public static List readEmojiAssets(Context context)
     {
         BufferedReader reader = null;
         List <String> emojiInfos = null;
         try
         {
             emojiInfos = new ArrayList<String>();
             InputStream inputStream = context.getResources().getAssets()
                 .open("emoji");
             reader = new BufferedReader(new InputStreamReader(inputStream,
                     "UTF-8"));
             String line = "";
             while ((line = reader.readLine()) != null)
             {
                 emojiInfos.add(line);
             }            
         }
         catch (IOException e)
         {
             e.printStackTrace();
             // A null result, rather than a partial list, tells EmojiHelper.init that the asset
             // could not be read.
             emojiInfos = null;
         }
         finally
         {
             if (reader != null)
             {
                 try
                 {
                     reader.close();
                 }
                 catch (IOException e)
                 {
                 }
             }
         }
         return emojiInfos;
     }


    /**
     * Synchronized on the class, so concurrent reportError calls append whole lines one after
     * another.
     */
    private synchronized static void appendLog(String log)
    {
        FileOutputStream out = null;
        // Every failure, including any Throwable, is swallowed below, so logging never throws to
        // its caller.
        try
        {

            File folder = new File(logDir);
            if (!folder.exists())
            {
                folder.mkdirs();
            }
            // Checked again because mkdirs can fail; in that case nothing is written.
            if (folder.exists())
            {
                File file = new File(folder, "gs.log");
                // The true flag opens the file in append mode, keeping earlier log lines.
                out = new FileOutputStream(file, true);
                String append = String.format("%s%s", log,
                        System.getProperty("line.separator", "\n"));
                out.write(append.getBytes("utf-8"));
                out.flush();
            }
        }
        catch (IOException e)
        {

        }
        catch (Throwable e)
        {

        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (Exception e)
                {
                }
            }
        }

    }
}
