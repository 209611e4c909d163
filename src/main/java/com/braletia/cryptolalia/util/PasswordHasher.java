/*
 * Provides reversible string encryption and a one-way digest. encrypt runs DES in CBC mode with
 * PKCS5 padding and wraps the bytes with Base64Encoder.encode. decrypt reverses the steps with
 * Base64Encoder.decode, which ignores the line separators that encode inserts. hash returns the
 * MD5 digest as lowercase hex, and CacheUtils uses it for cache file names; other failures are
 * printed and reported as a null result.
 */
package com.braletia.cryptolalia.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class PasswordHasher
{
    /**
     * DESKeySpec takes the first 8 bytes of this string, and the same bytes also form the IV,
     * which DES requires to be exactly 8 bytes; so this string must encode to exactly 8 UTF-8
     * bytes.
     */
    private static final String KEY_STRING="CHANGEME";
    public static String encrypt(String pwd)
    {
        String encoded=null;
        try
        {
            // If encryptBytes fails it returns null; encode then throws, and the catch leaves
            // encoded null.
            encoded=Base64Encoder.encode(encryptBytes(pwd, KEY_STRING));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return encoded;
    }
    private static byte[] encryptBytes(String pwd, String key)
    {
        byte[] encrypted = null;
        try
        {
            Cipher cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec =new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey=SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            IvParameterSpec ivParameterSpec=new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,ivParameterSpec);  
            encrypted = cipher.doFinal(pwd.getBytes("UTF-8"));  
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return encrypted;
    }
    private static byte[] decryptBytes(byte[] data, String key)
    {
        byte[] decrypted=null;
        try
        {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec=new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey=SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            // Builds the same key and IV as encryptBytes, so ciphertext only decrypts with the
            // identical key string.
            IvParameterSpec ivParameterSpec=new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey,ivParameterSpec);   
            decrypted = cipher.doFinal(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return decrypted;
    }
    public static String decrypt(String pwd)
    {
        String decoded=null;
        try
        {
            // Malformed Base64 or a failed decryption ends in an exception here; it is caught
            // below and the method returns null.
            decoded=new String(decryptBytes(Base64Encoder.decode(pwd), KEY_STRING));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return decoded;
    }
    public static String hash(String str)
    {
        byte[] digest = null;
        // Null or empty input returns null without hashing.
        if(!TextUtils.isEmpty(str))
        {
            try
            {
                MessageDigest md;
                md = MessageDigest.getInstance("MD5");
                md.update(str.getBytes());
                digest = md.digest();
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
    
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++)
            {
                String r = Integer.toHexString(0xFF & digest[i]);
                // Each byte becomes two hex digits, with a leading 0 for values below 16 (0x0a
                // gives "0a"), so the 16-byte digest gives 32 characters.
                if (r.length() < 2)
                {
                    r = "0" + r;
                }
                hexString.append(r);
            }
            return hexString.toString();
        }
        else
        {
            return null;
        }
    }
}
