/*
 * Stand-in for the Supersonic ad SDK, which is not rebuilt: it keeps its listeners, answers each
 * init with success, and has no offer or video to show until a test makes one available. The rest
 * of an ad's course (credits, reward, close) is the ad network's, played through the kept listeners.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.util.Log;

public class Supersonic {
	private static final String TAG = "SupersonicSDK";
	public OfferwallListener offerwallListener;
	public RewardedVideoListener rewardedVideoListener;
	public boolean offerwallAvailable = false;
	public boolean rewardedVideoAvailable = false;

	public void setOfferwallListener(OfferwallListener listener) { offerwallListener = listener; }
	public void setRewardedVideoListener(RewardedVideoListener listener) { rewardedVideoListener = listener; }

	public void initOfferwall(Activity activity, String appKey, String userId)
	{
		Log.i(TAG, "initOfferwall " + appKey + " " + userId);
		offerwallListener.onOfferwallInitSuccess();
	}

	public void initRewardedVideo(Activity activity, String appKey, String userId)
	{
		Log.i(TAG, "initRewardedVideo " + appKey + " " + userId);
		rewardedVideoListener.onRewardedVideoInitSuccess();
	}

	public boolean isOfferwallAvailable() { return offerwallAvailable; }
	public boolean isRewardedVideoAvailable() { return rewardedVideoAvailable; }
	public void showOfferwall() { offerwallListener.onOfferwallOpened(); }
	public void showRewardedVideo() { rewardedVideoListener.onRewardedVideoAdOpened(); }
	public void getOfferwallCredits() { Log.i(TAG, "getOfferwallCredits"); }
	public void onResume(Activity activity) { Log.i(TAG, "onResume " + activity); }
	public void onPause(Activity activity) { Log.i(TAG, "onPause " + activity); }
}
