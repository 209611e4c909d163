/*
 * Parses the response data exactly as ResponseParser does, adding no steps of its own.
 */
package com.braletia.account.parser;

public final class BindSnsResult extends ResponseParser {

	@Override
	public final void parse(String data) {
		super.parse(data);
	}
}
