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
	
    static SNSSupersonicHelper helper = null;
    
    static public SNSSupersonicHelper getHelper() {
        Log.e(TAG,  "getHelper");
    	if (helper == null) {
    		helper = new SNSSupersonicHelper();
    	}
    	return helper;
	}

    private Supersonic mMediationAgen;
    private String mUserID = SNSGameHelper.getHelper().getUUID();
    private String mAppKey = "YOUR_SUPERSONIC_APP_KEY";
    private Activity mActive = null;
    
    private boolean mIsHaveReward = false;
    private int mRewardsOffer = 0;
    private int mRewardsVedio = 0;
    
    public void initSession(Activity ins) {
        Log.e(TAG,  "initSession");
        
    	mActive = ins;
    	
    	mMediationAgen = SupersonicFactory.getInstance();
    	
    	mMediationAgen.setOfferwallListener(new OfferwallListener() {
    		@Override
    		public void onGetOfferwallCreditsFail(SupersonicError error) {
    			Log.e(TAG,  "GetOfferwallCreditsFail:"+error.toString());
    		}
    		@Override
    		public boolean onOfferwallAdCredited(int credits, int totalCredits,
    				boolean totalCreditsFlag) {
    			Log.e(TAG,  "onOfferwallAdCredited:"+credits+";"+totalCredits+";"+totalCreditsFlag);
    			mIsHaveReward = true;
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
    			final Handler handler = new Handler();
    			handler.postDelayed(new Runnable() {
    			    @Override
    			    public void run() {
    			    	Cocos2dxHelper.runOnGLThread(new Runnable() {
    			            @Override  
    			            public void run() {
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
    	
    	SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
    	mMediationAgen.initOfferwall(mActive, mAppKey, mUserID);
    	
    	
    	
    	mMediationAgen.setRewardedVideoListener(new RewardedVideoListener() {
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
				mRewardsVedio++;
			}

			@Override
			public void onRewardedVideoAdOpened() {
				Log.e(TAG,  "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// deliver the video rewards on the GL thread shortly after the video closes
				final Handler handler2 = new Handler();
    			handler2.postDelayed(new Runnable() {
    			    @Override
    			    public void run() {
		    			Log.e(TAG,  "xxxxxreward success!");
		    			Cocos2dxHelper.runOnGLThread(new Runnable() {
		    	            @Override  
		    	            public void run() {
		    	            	Log.e(TAG,  "xxxxxreward success gl!"+mRewardsVedio);
		    	            	SNSGameHelper.getHelper().updateSupersonicOfferRewardedVideo(mRewardsVedio);
		    		            Log.e(TAG,  "onRewardedVideoAdClosed and give the rewards now");
		    		            mIsHaveReward = false;
		    		            mRewardsVedio = 0;
		    	                
		    	            }
		    	         });
    			    }
    			}, 1000);
			}
		});
    	mMediationAgen.initRewardedVideo(mActive, mAppKey, mUserID);
    	
    }// end init
    
    public void showOfferwall() {
    	mActive.runOnUiThread(new Runnable() {
            @Override  
            public void run() {
            	if(mMediationAgen.isOfferwallAvailable())
            	{
            		mMediationAgen.showOfferwall();
            	}
            	else
            	{
            		Toast toast2=Toast.makeText(mActive, "Come back when there is another offer!", Toast.LENGTH_SHORT);
            		toast2.setGravity(Gravity.CENTER, 0, 0);
            		toast2.show();
            	}
            }
         });
    }
    
    public void showRewardedVideo() {
    	mActive.runOnUiThread(new Runnable() {
            @Override  
            public void run() {
            	if(mMediationAgen.isRewardedVideoAvailable())
            	{
            		mMediationAgen.showRewardedVideo();
            	}
            	else
            	{
            		Toast toast2=Toast.makeText(mActive, "Come back when there is another vedio!", Toast.LENGTH_SHORT);
            		toast2.setGravity(Gravity.CENTER, 0, 0);
            		toast2.show();
            	}
            }
         });
    }
    
    public void checkOfferWallRewards() {
    	mMediationAgen.getOfferwallCredits();
    }
    
    public void onResume() {
    	if(mMediationAgen != null) {
            Log.e(TAG,  "onResume");
            mMediationAgen.onResume(mActive);
    	}
    }
    
    public void onPause() {
    	if (mMediationAgen != null) {
            Log.e(TAG,  "onPause");
    		mMediationAgen.onPause(mActive);
    	}
    }
    
} // end class
