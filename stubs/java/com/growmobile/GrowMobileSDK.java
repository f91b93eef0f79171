/*
 * Stand-in for the GrowMobile analytics SDK, which is not rebuilt: it logs what it is given.
 */
package com.growmobile;

import android.util.Log;

public class GrowMobileSDK {
	public static void reportInAppPurchase(String currency, float price)
	{
		Log.i("GrowMobileSDK", "reportInAppPurchase " + price + " " + currency);
	}
}
