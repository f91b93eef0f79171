/*
 * Wraps the ad mediation SDK for the game: a lazily created singleton is set up by initSession
 * with the host activity, which registers offerwall and rewarded-video listeners and initializes
 * both with the app key and a user id. Rewards are collected while an ad is open and handed to the
 * game only after it closes. A Handler waits one second, then the GL thread passes the stored
 * amount to SNSGameHelper and resets it. The show methods run on the UI thread and show a centered
 * toast when nothing is available, while onResume and onPause forward lifecycle calls only once
 * the agent exists.
 */
package com.evsara.snsutils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.evsara.apphelper.SNSGameHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SNSSupersonicHelper extends SNSPluginBase {
	private static String TAG = "Supersonic";
	
    /**
     * Created on the first getHelper call, which also runs the field initializers below.
     */
    static SNSSupersonicHelper helper = null;
    
    static public SNSSupersonicHelper getHelper() {
        Log.e(TAG,  "getHelper");
    	if (helper == null) {
    		helper = new SNSSupersonicHelper();
    	}
    	return helper;
	}

    private Supersonic mMediationAgent;
    /**
     * Read once when the instance is created, so SNSGameHelper must be usable before the first
     * getHelper call; the same id goes to both init calls.
     */
    private String mUserID = SNSGameHelper.getHelper().getUUID();
    private String mAppKey = "YOUR_SUPERSONIC_APP_KEY";
    private Activity mActivity = null;
    
    /**
     * Set when any reward arrives and cleared after delivery; the counters below hold the amounts.
     */
    private boolean mIsHaveReward = false;
    /**
     * Holds the latest total reported by the SDK, not a running sum of credits.
     */
    private int mRewardsOffer = 0;
    /**
     * Counts rewarded-video completions since the last delivery.
     */
    private int mRewardsVideo = 0;
    
    /**
     * Must run before showOfferwall, showRewardedVideo and checkOfferWallRewards, which use
     * mActivity and mMediationAgent without a null check.
     */
    public void initSession(Activity ins) {
        Log.e(TAG,  "initSession");
        
    	mActivity = ins;
    	
    	mMediationAgent = SupersonicFactory.getInstance();
    	
    	mMediationAgent.setOfferwallListener(new OfferwallListener() {
    		@Override
    		public void onGetOfferwallCreditsFail(SupersonicError error) {
    			Log.e(TAG,  "GetOfferwallCreditsFail:"+error.toString());
    		}
    		@Override
    		public boolean onOfferwallAdCredited(int credits, int totalCredits,
    				boolean totalCreditsFlag) {
    			Log.e(TAG,  "onOfferwallAdCredited:"+credits+";"+totalCredits+";"+totalCreditsFlag);
    			mIsHaveReward = true;
    			// totalCredits replaces any earlier value rather than adding to it; the callback
    			// then returns true.
    			mRewardsOffer = totalCredits;
    			return true;
    		}
    		@Override
    		public void onOfferwallInitFail(SupersonicError error) {
    			Log.e(TAG,  "OfferwallInitFail:"+error.toString());
    		}
    		@Override
    		public void onOfferwallInitSuccess() {
    			Log.e(TAG,  "OfferwallInitSuccess");
    		}
    		@Override
    		public void onOfferwallOpened() {
    			Log.e(TAG,  "OfferwallOpened");
    		}
    		@Override
    		public void onOfferwallShowFail(SupersonicError error) {
    			Log.e(TAG,  "OfferwallShowFail:"+error.toString());
    		}
    		@Override
    		public void onOfferwallClosed() {
    			// deliver the credits on the GL thread shortly after the offerwall closes
    			new Handler().postDelayed(new Runnable() {
    			    @Override
    			    public void run() {
    			    	Cocos2dxHelper.runOnGLThread(new Runnable() {
    			            @Override  
    			            public void run() {
    			            	// Passes whatever total was stored; if no credit callback arrived,
    			            	// the game receives 0.
    			            	SNSGameHelper.getHelper().updateSupersonicOfferwallCredits(mRewardsOffer);
    			            	Log.e(TAG,  "OfferwallClosed and give the rewards now");
    			            	mIsHaveReward = false;
    			            	mRewardsOffer = 0;
    			            }
	    			    });
    			    }
    			}, 1000);
    		}
		});
    	
    	// Set before initOfferwall so the setting is in place for that initialization.
    	SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
    	mMediationAgent.initOfferwall(mActivity, mAppKey, mUserID);
    	
    	
    	
    	mMediationAgent.setRewardedVideoListener(new RewardedVideoListener() {
			@Override
			public void onVideoStart() {
				Log.e(TAG,  "onVideoStart");
			}
			
			@Override
			public void onVideoEnd() {
				Log.e(TAG,  "onVideoEnd");
				
			}
			
			@Override
			public void onVideoAvailabilityChanged(boolean available) {
				Log.e(TAG,  "onVideoAvailabilityChanged" + available);				
				
			}
			
			@Override
			public void onRewardedVideoInitSuccess() {
				Log.e(TAG,  "onRewardedVideoInitSuccess");
			}

			@Override
			public void onRewardedVideoInitFail(SupersonicError error) {
				Log.e(TAG,  "onRewardedVideoInitFail:"+error.toString());
			}

			@Override
			public void onRewardedVideoAdRewarded(Placement p) {
				Log.e(TAG,  "onRewardedVideoAdRewardedrewardName:"+p.getRewardName()+";rewawdNum:"+p.getRewardAmount());
				
				mIsHaveReward = true;
				// Each reward adds one regardless of the placement's reward amount: two rewards
				// before the close deliver 2.
				mRewardsVideo++;
			}

			@Override
			public void onRewardedVideoAdOpened() {
				Log.e(TAG,  "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// deliver the video rewards on the GL thread shortly after the video closes
    			new Handler().postDelayed(new Runnable() {
    			    @Override
    			    public void run() {
		    			Log.e(TAG,  "xxxxxreward success!");
		    			Cocos2dxHelper.runOnGLThread(new Runnable() {
		    	            @Override  
		    	            public void run() {
		    	            	Log.e(TAG,  "xxxxxreward success gl!"+mRewardsVideo);
		    	            	SNSGameHelper.getHelper().updateSupersonicOfferRewardedVideo(mRewardsVideo);
		    		            Log.e(TAG,  "onRewardedVideoAdClosed and give the rewards now");
		    		            mIsHaveReward = false;
		    		            mRewardsVideo = 0;
		    	                
		    	            }
		    	         });
    			    }
    			}, 1000);
			}
		});
    	// Rewarded video is initialized only after its listener is set, the same order as the
    	// offerwall above.
    	mMediationAgent.initRewardedVideo(mActivity, mAppKey, mUserID);
    	
    }// end init
    
    public void showOfferwall() {
    	// Availability is checked on the UI thread at show time; when it is false only the toast
    	// appears.
    	mActivity.runOnUiThread(new Runnable() {
            @Override  
            public void run() {
            	if(mMediationAgent.isOfferwallAvailable())
            	{
            		mMediationAgent.showOfferwall();
            	}
            	else
            	{
            		Toast toast=Toast.makeText(mActivity, "Come back when there is another offer!", Toast.LENGTH_SHORT);
            		toast.setGravity(Gravity.CENTER, 0, 0);
            		toast.show();
            	}
            }
         });
    }
    
    public void showRewardedVideo() {
    	mActivity.runOnUiThread(new Runnable() {
            @Override  
            public void run() {
            	if(mMediationAgent.isRewardedVideoAvailable())
            	{
            		mMediationAgent.showRewardedVideo();
            	}
            	else
            	{
            		Toast toast=Toast.makeText(mActivity, "Come back when there is another vedio!", Toast.LENGTH_SHORT);
            		toast.setGravity(Gravity.CENTER, 0, 0);
            		toast.show();
            	}
            }
         });
    }
    
    public void checkOfferWallRewards() {
    	// The result arrives asynchronously through onOfferwallAdCredited or
    	// onGetOfferwallCreditsFail, not as a return value.
    	mMediationAgent.getOfferwallCredits();
    }
    
    public void onResume() {
    	// This guard lets lifecycle calls arrive before initSession without failing.
    	if(mMediationAgent != null) {
            Log.e(TAG,  "onResume");
            mMediationAgent.onResume(mActivity);
    	}
    }
    
    public void onPause() {
    	if (mMediationAgent != null) {
            Log.e(TAG,  "onPause");
    		mMediationAgent.onPause(mActivity);
    	}
    }
    
} // end class
