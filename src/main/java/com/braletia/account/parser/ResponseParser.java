/*
 * Base for the account response parsers: reads status, code and msg from the JSON envelope and
 * swaps the encrypted "data" string for its decrypted form, which subclasses then parse.
 */
package com.braletia.account.parser;

import android.text.TextUtils;

import com.braletia.account.util.CryptoUtils;

import org.json.JSONObject;

public abstract class ResponseParser {

	public int status;
	public int code;
	public String message;
	public String data;

	public void parse(String responseData) {
		if (TextUtils.isEmpty(responseData))
			return;

		try {
			JSONObject jsonObj = new JSONObject(responseData);
			this.status = jsonObj.optInt("status");
			this.code = jsonObj.optInt("code");
			this.message = jsonObj.optString("msg");
			this.data = jsonObj.optString("data");
			// decrypt returns null on failure, so data is null when the payload cannot be
			// decrypted.
			data = CryptoUtils.decrypt(data);

		} catch (Exception e) {
			e.printStackTrace();
			this.data = null;
		}
	}
}
