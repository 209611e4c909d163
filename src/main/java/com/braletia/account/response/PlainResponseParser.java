package com.braletia.account.response;

public final class PlainResponseParser extends ResponseParser {

	@Override
	public final void parse(String data) {
		super.parse(data);
	}
}
