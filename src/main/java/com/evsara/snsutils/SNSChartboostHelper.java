/*
 * Connects the Chartboost ad SDK to one shared activity. init starts the SDK with an app ID and
 * signature from the config manager, falling back to the placeholder constants when either one is
 * missing or empty. It then installs the logging delegate and forwards onCreate. The lifecycle
 * methods forward each event with the stored activity, so init must run before them. The delegate
 * approves every interstitial, More Apps and rewarded video request or display, and otherwise only
 * logs the callbacks.
 */
package com.evsara.snsutils;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class SNSChartboostHelper extends SNSPluginBase{
	static SNSChartboostHelper helper = null;
	/**
	 * Holds the same text as the literal tag used in most of the delegate's log calls, so all of
	 * these logs share one tag.
	 */
	private static final String TAG = "Chartboost";
	/**
	 * Used only when the config manager gives no usable app ID or signature.
	 */
	private static String _appId = "YOUR_CHARTBOOST_APP_ID";
	private static String _appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	public static SNSChartboostHelper getHelper()
	{
		if(helper == null)
			helper = new SNSChartboostHelper();
		return helper;
	}
	
	/**
	 * Set at the end of init and null until then.
	 */
	Activity activity;
	public void init(Activity act)
	{
		Log.i(TAG, "init chartboost");
		
		SNSConfigManager mgr = SNSConfigManager.getConfigManager();
		String appid = mgr.getSystemInfoValue("kChartBoostAppID");
		String appsig = mgr.getSystemInfoValue("kChartBoostAppSig");
		// Both values must be present and non-empty. If either check fails, both placeholders are
		// used together, so one configured value is never paired with one placeholder.
		if(appid == null || appsig == null || appid.isEmpty() || appsig.isEmpty())
			Chartboost.startWithAppId(act, _appId, _appSignature);
		else
			Chartboost.startWithAppId(act, appid, appsig);
		
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(act);

		// The activity is stored only after the SDK calls, so the lifecycle forwarders below see
		// it only once init has run.
		activity = act;
	}
	
    /**
     * Forwards to the SDK with the activity saved by init.
     */
    public void onStart() {
        Chartboost.onStart(activity);
    }

    public void onResume() {
        Chartboost.onResume(activity);
        Log.i("Chartboost", "resume");
    }

	public void onPause() {
		Chartboost.onPause(activity);
	}

    public void onStop() {
        Chartboost.onStop(activity);
    }

    public void onDestroy() {
        Chartboost.onDestroy(activity);
    }

    /**
     * Gives Chartboost the first chance at the back key; the activity's own back handling runs
     * only when the SDK does not consume the press.
     */
    public void onBackPressed() {
        // If an interstitial is on screen, close it.
        if (Chartboost.onBackPressed())
            return;
        else
            activity.onBackPressed();
    }
	    
    /**
     * Each callback logs the location, printing "null" when none is given; the should callbacks
     * return true so the SDK goes ahead.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {
        /*
         * Interstitial
         *
         */
        // shouldRequestInterstitial: return false to cancel current interstitial
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i("Chartboost", "SHOULD REQUEST INTERSTITIAL '" + (location == null ? "null" : location));
            return true;
        }
        // shouldDisplayInterstitial: return false to cancel showing current interstitial
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            // Logs the location and never blocks the display.
            Log.i("Chartboost", "SHOULD DISPLAY INTERSTITIAL '" + (location == null ? "null" : location));
            return true;
        }
        @Override
        public void didDisplayInterstitial(String location) {
            Log.i("Chartboost", "DID DISPLAY INTERSTITIAL: " + (location == null ? "null" : location));
        }
        @Override
        public void didCloseInterstitial(String location) {
            Log.i("Chartboost", "DID CLOSE INTERSTITIAL: " + (location == null ? "null" : location));
        }
        @Override
        public void didClickInterstitial(String location) {
            Log.i("Chartboost", "DID CLICK INTERSTITIAL: " + (location == null ? "null" : location));
        }
        @Override
        public void didCacheInterstitial(String location) {
            Log.i("Chartboost", "DID CACHE INTERSTITIAL '" + (location == null ? "null" : location));
        }
        // Look at CBImpressionError.java for more possible values
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            // error must be non-null, since name() is called on it to build the message.
            Log.i("Chartboost", "DID FAIL TO LOAD INTERSTITIAL '" + (location == null ? "null" : location) + " Error: " + error.name());
        }
        @Override
        public void didDismissInterstitial(String location) {
            Log.i("Chartboost", "DID DISMISS INTERSTITIAL: " + (location == null ? "null" : location));
        }

        /*
         * More Apps
         */
        // shouldRequestMoreApps: return false to cancel current MoreApps request
        @Override
        public boolean shouldRequestMoreApps(String location) {
            // Returning true lets every More Apps request go ahead; no condition of the app is
            // checked.
            Log.i("Chartboost", "SHOULD REQUEST MORE APPS: " + (location == null ? "null" : location));
            return true;
        }
        // shouldDisplayMoreApps: return false to cancel showing current MoreApps
        @Override
        public boolean shouldDisplayMoreApps(String location) {
            Log.i("Chartboost", "SHOULD DISPLAY MORE APPS: " + (location == null ? "null" : location));
            return true;
        }

        @Override
        public void didCacheMoreApps(String location) {
            Log.i("Chartboost", "DID CACHE MORE APPS: " + (location == null ? "null" : location));
        }
        @Override
        public void didDisplayMoreApps(String location) {
            Log.i("Chartboost", "DID DISPLAY MORE APPS: " + (location == null ? "null" : location));
        }
        @Override
        public void didCloseMoreApps(String location) {
            Log.i("Chartboost", "DID CLOSE MORE APPS: " + (location == null ? "null" : location));
        }
        @Override
        public void didClickMoreApps(String location) {
            Log.i("Chartboost", "DID CLICK MORE APPS: " + (location == null ? "null" : location));
        }
        // Look at CBImpressionError.java for more possible values
        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            // As with the interstitial failure, a null error would throw when name() is called.
            Log.i("Chartboost", "DID FAIL TO LOAD MOREAPPS " + (location == null ? "null" : location) + " Error: " + error.name());
        }
        @Override
        public void didDismissMoreApps(String location) {
            Log.i("Chartboost", "DID DISMISS MORE APPS " + (location == null ? "null" : location));
        }

        /*
         * Misc
         */

        // Look at CBClickError.java for more possible values
        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            // uri is checked for null, but error is dereferenced through name().
            Log.i("Chartboost", "DID FAILED TO RECORD CLICK " + (uri == null ? "null" : uri) + ", error: " + error.name());
        }

        /*
         * Rewarded Video
         *
         */
        // shouldDisplayRewardedVideo: return false to cancel showing current RewardedVideo
        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            // With %s the location appears in single quotes; location Home logs SHOULD DISPLAY
            // REWARDED VIDEO: 'Home'.
            Log.i("Chartboost", String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location == null ? "null" : location));
            return true;
        }
        @Override
        public void didCacheRewardedVideo(String location) {
            Log.i("Chartboost", String.format("DID CACHE REWARDED VIDEO: '%s'", location == null ? "null" : location));
        }
        // Look at CBImpressionError.java for more possible values
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            // The format string is joined from two parts, which gives two spaces after "Error:";
            // location Home logs 'Home', Error:  followed by the error name.
            Log.i("Chartboost", String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error: " + " %s", location == null ? "null" : location, error.name()));
        }
        @Override
        public void didDisplayRewardedVideo(String location) {
            // There is no null guard here, but %s renders a null location as null anyway.
            Log.i("Chartboost", String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
        }
        @Override
        public void didDismissRewardedVideo(String location) {
            Log.i("Chartboost", String.format("DID DISMISS REWARDED VIDEO '%s'", location == null ? "null" : location));
        }
        @Override
        public void didCloseRewardedVideo(String location) {
            Log.i("Chartboost", String.format("DID CLOSE REWARDED VIDEO '%s'", location == null ? "null" : location));
        }
        @Override
        public void didClickRewardedVideo(String location) {
            Log.i("Chartboost", String.format("DID CLICK REWARDED VIDEO '%s'", location == null ? "null" : location));
        }
        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            // %d receives the reward count from the SDK; location Home with reward 10 logs DID
            // COMPLETE REWARDED VIDEO 'Home' FOR REWARD 10.
            Log.i(TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location == null ? "null" : location, reward));
        }
        
        @Override
        public void willDisplayVideo(String location) {
            // Uses the TAG constant and passes the location straight to %s.
            Log.i(TAG, String.format("WILL DISPLAY VIDEO '%s", location));
        }
    };
    
}
