/*
 * Returns the default locale's country code, which is empty when the locale has none.
 */
package com.evsara.snsutils;

import java.util.Locale;

public class SNSMiscUtil {
	public static String getDeviceCountry()
	{
		return Locale.getDefault().getCountry();
	}
}
