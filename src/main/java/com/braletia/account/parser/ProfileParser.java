/*
 * Parses a profile response: after the base class decrypts the envelope, the whole decrypted
 * payload goes to UserInfo2.parse as the profile.
 */
package com.braletia.account.parser;

import android.text.TextUtils;

import com.braletia.account.model.UserInfo2;

public final class ProfileParser extends ResponseParser {

	public UserInfo2 profile;

	
	@Override
	public final void parse(String data) {
		super.parse(data);
		try {
			
			if (TextUtils.isEmpty(data)) {
				return;
			}

			profile = UserInfo2.parse(this.data);

		} catch (Exception e) {

		}
	}

}
