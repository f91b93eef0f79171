/*
 * Wraps AppsFlyer tracking behind a single shared instance. init reads the key from the config
 * manager. On the first call that finds a key, it sets that key, uses USD as the currency and
 * sends the launch tracking. The sending methods return without doing anything unless init has
 * succeeded and an activity is stored.
 */
package com.evsara.snsutils;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.evsara.apphelper.SNSGameHelper;

public class SNSAppsFlyerHelper extends SNSPluginBase {
	static SNSAppsFlyerHelper helper = null;
	
	public static SNSAppsFlyerHelper getHelper()
	{
		if (helper==null){
			helper = new SNSAppsFlyerHelper();
		}
		return helper;
	}
	
	private boolean m_bInitialized = false;
	
	Activity activity = null;
	
	public void init(Activity context)
	{	
		String appsFlyerKey = SNSConfigManager.getConfigManager().getSystemInfoValue("kAppsFlyerKey");
		// A missing key leaves the helper uninitialized, so a later call can still succeed; once
		// it is initialized, repeated calls do nothing.
		if(appsFlyerKey == null || m_bInitialized){
			return;
		}
		m_bInitialized = true;		
		activity = context;
		AppsFlyerLib.setAppsFlyerKey(appsFlyerKey);
		AppsFlyerLib.setCurrencyCode("USD");
        AppsFlyerLib.sendTracking(activity);
	}
	
    public void onResume() {
        if(!m_bInitialized || activity == null) {
			return;
		}
    	AppsFlyerLib.sendTracking(activity);
    }
	
	public void logInfo(String eType)
	{
		Log.i("appsflyer","logInfo--Start---========"+eType);
		if(!m_bInitialized || activity == null) {
			return;
		}		
		AppsFlyerLib.sendTrackingWithEvent(activity, eType, "");
		Log.i("appsflyer","logInfo--End---========"+eType);
	}
	
	public void registration()
	{
		if(!m_bInitialized || activity == null) {
			return;
		}
		AppsFlyerLib.sendTrackingWithEvent(activity, "Register", "");
	}
	
	/**
	 * Track Purchase
	 * Reports in-app purchase to backend.
	 * 
	 */
	public void purchase(String param)
	{
		if(!m_bInitialized || activity == null) {
			return;
		}		
		AppsFlyerLib.sendTrackingWithEvent(activity, "Purchase", param);
	}
	
	public void trackRevenue(String name, String value, String currency)
	{
		if(!m_bInitialized || activity == null) {
			return;
		}
		// The currency argument is not used; only the name and value reach trackEvent.
		trackEvent(name, value);
	}
	
	void syncCustomerUserIDWithFormat(String appflyerUserIdformat)
	{
		String customerUserID = SNSGameHelper.getHelper().getCurrentUserID();
		
		// A null or "0" ID is sent unchanged, as is any ID when the format is null; otherwise it
		// is formatted, so "123" with "1_%s" becomes "1_123".
		if(customerUserID != null && !"0".equals(customerUserID)) {
			if (appflyerUserIdformat != null) {
				customerUserID = String.format(appflyerUserIdformat, customerUserID);
			}
		}
       AppsFlyerLib.setAppUserId(customerUserID);
	}
	
	public void trackEvent(String name, String value)
	{
		Log.i("appsflyer","trackEvent begin---========"+name+"__"+value);
		String appflyerCustomerUserIdFormat = "1_%s";
		// The user ID is synced before the initialization check, so this step runs even when no
		// event is sent afterwards.
		syncCustomerUserIDWithFormat(appflyerCustomerUserIdFormat);
		if(!m_bInitialized || activity == null) {
			return;
		}		
		
		AppsFlyerLib.sendTrackingWithEvent(activity, name, value);
		Log.i("appsflyer","trackEvent end---========"+name+"__"+value);
	}
}
