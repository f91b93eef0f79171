/*
 * Stand-in for the Chartboost ad SDK, which is not rebuilt: it keeps the ids and the delegate,
 * logs the lifecycle calls with their activity, and serves no ads.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "ChartboostSDK";
	static String appId;
	static String appSignature;
	static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String id, String signature)
	{
		appId = id;
		appSignature = signature;
		Log.i(TAG, "startWithAppId " + id + " " + signature);
	}

	public static void setDelegate(ChartboostDelegate d)
	{
		delegate = d;
		Log.i(TAG, "setDelegate " + d);
	}

	public static void onCreate(Activity activity) { Log.i(TAG, "onCreate " + activity); }
	public static void onStart(Activity activity) { Log.i(TAG, "onStart " + activity); }
	public static void onResume(Activity activity) { Log.i(TAG, "onResume " + activity); }
	public static void onPause(Activity activity) { Log.i(TAG, "onPause " + activity); }
	public static void onStop(Activity activity) { Log.i(TAG, "onStop " + activity); }
	public static void onDestroy(Activity activity) { Log.i(TAG, "onDestroy " + activity); }

	/** No ad is ever on screen, so the press is never taken. */
	public static boolean onBackPressed() { return false; }
}
