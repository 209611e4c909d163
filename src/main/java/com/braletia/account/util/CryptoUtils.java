/*
 * Wraps DES in CBC mode with PKCS5 padding around Base64: encrypt turns a UTF-8 string into cipher
 * bytes and then Base64 text, and decrypt reverses both steps. The encrypt and decrypt paths catch
 * their own exceptions, print them and return null, so callers see a failure only as a null
 * result. md5 returns lowercase hex, or null for empty input.
 */
package com.braletia.account.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class CryptoUtils {

	private static final String algorithm = "DES/CBC/PKCS5Padding";
	private static final String encoding = "UTF-8";
	private static final String key = "CHANGEME";

	/**
	 * Base64Util.encode adds a line separator after each 76-character line, so the result ends
	 * with one.
	 */
	public static String encrypt(String data) {

		try {

			byte[] input = encryptDes(data, key);

			return Base64Util.encode(input);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static byte[] encryptDes(String input, String key) {

		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			DESKeySpec dk = new DESKeySpec(key.getBytes(encoding));
			SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = kf.generateSecret(dk);
			// Key and IV come from the same bytes here and in decryptDes, and both setups must
			// match for a round trip to work.
			IvParameterSpec mIvParameterSpec = new IvParameterSpec(
					key.getBytes(encoding));
			cipher.init(Cipher.ENCRYPT_MODE, securekey, mIvParameterSpec);

			return cipher.doFinal(input.getBytes(encoding));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static byte[] decryptDes(byte[] input, String key) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			DESKeySpec dk = new DESKeySpec(key.getBytes(encoding));
			SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = kf.generateSecret(dk);
			IvParameterSpec mIvParameterSpec = new IvParameterSpec(
					key.getBytes(encoding));
			cipher.init(Cipher.DECRYPT_MODE, securekey, mIvParameterSpec);
			return cipher.doFinal(input);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String decrypt(String data) {
		try {
			byte[] input = Base64Util.decode(data);

			byte[] bytesOfMessage = decryptDes(input, key);

			return new String(bytesOfMessage);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String md5(String source) {

		byte[] b = null;

		if (!TextUtils.isEmpty(source)) {

			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(source.getBytes());
				b = md.digest();

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			StringBuffer buf = new StringBuffer();

			// Each byte becomes two hex digits, with a leading zero below 0x10, so an MD5 digest
			// of 16 bytes yields 32 characters.
			for (int i = 0; i < b.length; i++) {
				int d = b[i] & 0xff;
				String code = Integer.toHexString(d);
				if (code.length() < 2) {
					code = "0" + code;
				}
				buf.append(code);
			}

			return buf.toString();

		}

		return null;
	}
}
