/*
 * Game activity that raises the shared loaded flag on create and lowers it on destroy. It starts
 * the AppsFlyer, Chartboost and Supersonic helper singletons with itself and relays its lifecycle
 * to them. Chartboost receives start, resume, pause, stop and destroy; AppsFlyer receives resume,
 * and Supersonic receives resume and pause. Going up, the helpers are called after super; going
 * down, they are called before it.
 */
package com.farmtale.slots;

import android.app.Activity;
import android.os.Bundle;

import com.evsara.apphelperbase.SNSGameHelperBase;
import com.evsara.snsutils.SNSAppsFlyerHelper;
import com.evsara.snsutils.SNSChartboostHelper;
import com.evsara.snsutils.SNSSupersonicHelper;

/**
 * The game's activity: starts the SDK helpers and forwards its lifecycle to them. The scenes are
 * drawn by the engine, which is not part of this code.
 */
public class SlotsCasino extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SNSGameHelperBase.loadedSlotsCasino = true;
		SNSAppsFlyerHelper.getHelper().init(this);
		SNSChartboostHelper.getHelper().init(this);
		SNSSupersonicHelper.getHelper().initSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SNSChartboostHelper.getHelper().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SNSAppsFlyerHelper.getHelper().onResume();
		SNSChartboostHelper.getHelper().onResume();
		SNSSupersonicHelper.getHelper().onResume();
	}

	@Override
	protected void onPause() {
		SNSChartboostHelper.getHelper().onPause();
		SNSSupersonicHelper.getHelper().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		SNSChartboostHelper.getHelper().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		SNSChartboostHelper.getHelper().onDestroy();
		SNSGameHelperBase.loadedSlotsCasino = false;
		super.onDestroy();
	}
}
