/*
 * Stand-in for the AppsFlyer attribution SDK, which is not rebuilt: each call logs what the SDK
 * would send.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";

	public static void setAppsFlyerKey(String key) { Log.i(TAG, "setAppsFlyerKey " + key); }
	public static void setCurrencyCode(String code) { Log.i(TAG, "setCurrencyCode " + code); }
	public static void setAppUserId(String id) { Log.i(TAG, "setAppUserId " + id); }
	public static void sendTracking(Context context) { Log.i(TAG, "sendTracking " + context); }

	public static void sendTrackingWithEvent(Context context, String event, String value)
	{
		Log.i(TAG, "sendTrackingWithEvent " + event + " " + value);
	}
}
