/*
 * Gives each thread its own SimpleDateFormat for yyyy-MM-dd HH:mm:ss, because one SimpleDateFormat
 * instance must not be shared across threads.
 */
package com.braletia.cryptolalia.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatThreadLocal extends ThreadLocal
{
	@Override
	protected final Object initialValue()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
