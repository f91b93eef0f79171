/*
 * Robolectric tests of the AppsFlyer and Chartboost helpers as SlotsCasino starts them, checked
 * through the log lines the SDK classes write. setUp launches the app past the splash and takes
 * the config manager's cached settings, which tests edit to change the keys the helpers read on
 * init. The tests cover the key and currency set at init, one tracking call per resume, events
 * tagged with an id built from the session user id, and silence without a key or before init. They
 * also cover Chartboost's lifecycle relay, its all-or-nothing use of the configured id and
 * signature, and a back press falling through to the activity.
 */
package com.evsara.snsutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SNSAppsFlyerChartboostTest {
	private ActivityController<? extends Activity> game;
	private Properties settings;

	@Before
	public void setUp() throws Exception {
		AppHost.reset();
		AppHost.startServer();
		game = AppHost.launch(new Bundle());
		// This is the same Properties object the manager reads, and it is already loaded by the
		// launch, so edits here apply at the next lookup.
		settings = SNSConfigManager.getConfigManager().settings;
	}

	@Test
	public void gameScreenInitsAppsFlyerAndTracksEachResume() {
		assertEquals(1, AppHost.logged("AppsFlyerLib", "setAppsFlyerKey YOUR_APPSFLYER_KEY"));
		assertEquals(1, AppHost.logged("AppsFlyerLib", "setCurrencyCode USD"));
		// Counted before the cycle, because the launch itself has already tracked once.
		long tracked = AppHost.logged("AppsFlyerLib", "sendTracking " + game.get());
		game.pause().resume();
		assertEquals(tracked + 1, AppHost.logged("AppsFlyerLib", "sendTracking " + game.get()));
	}

	@Test
	public void eventsGoOutWithTheCustomerUserID() {
		SNSAppsFlyerHelper appsFlyer = SNSAppsFlyerHelper.getHelper();
		String userID = SNSConfigManager.getConfigManager().getCurrentUserID();
		appsFlyer.trackEvent("level_up", "5");
		// A real session id goes out as "1_" plus the id, and it is set only once for all five
		// events below.
		assertEquals(1, AppHost.logged("AppsFlyerLib", "setAppUserId 1_" + userID));
		appsFlyer.trackRevenue("checkout", "4.99", "USD");
		appsFlyer.logInfo("tutorial_done");
		appsFlyer.registration();
		appsFlyer.purchase("coins_1");
		// An event with no value logs a trailing space, as "tutorial_done " shows.
		for (String event : new String[] {"level_up 5", "checkout 4.99", "tutorial_done ", "Register ", "Purchase coins_1"})
			assertEquals(event, 1, AppHost.logged("AppsFlyerLib", "sendTrackingWithEvent " + event));

		// With the id back at "0", it is sent bare as "0", with no prefix.
		SNSConfigManager.getConfigManager().setCurrentUserID("0");
		appsFlyer.trackEvent("level_up", "6");
		assertEquals(1, AppHost.logged("AppsFlyerLib", "setAppUserId 0"));
	}

	@Test
	public void appsFlyerSendsNothingWithoutAKeyOrBeforeInit() {
		// A fresh helper that was never initialised sends nothing.
		SNSAppsFlyerHelper.helper = null;
		SNSAppsFlyerHelper appsFlyer = SNSAppsFlyerHelper.getHelper();
		ShadowLog.clear();
		appsFlyer.trackEvent("level_up", "5");
		// remove returns the old key so that it can be restored later; an init without the key
		// leaves the helper unable to track.
		String key = (String) settings.remove("kAppsFlyerKey");
		appsFlyer.init(game.get());
		appsFlyer.onResume();
		appsFlyer.registration();
		assertEquals(0, AppHost.logged("AppsFlyerLib", "sendTracking"));

		// Once the key is restored, a new init tracks at once for the activity passed in.
		settings.setProperty("kAppsFlyerKey", key);
		appsFlyer.init(game.get());
		assertEquals(1, AppHost.logged("AppsFlyerLib", "sendTracking " + game.get()));
	}

	@Test
	public void gameScreenStartsChartboostAndForwardsItsLifecycle() {
		Activity activity = game.get();
		assertEquals(1, AppHost.logged("ChartboostSDK", "startWithAppId YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE"));
		assertEquals(1, AppHost.logged("ChartboostSDK", "setDelegate com.evsara.snsutils.SNSChartboostHelper"));
		// Each lifecycle step, including onCreate from the launch, must reach Chartboost exactly
		// once for this activity.
		game.pause().stop().destroy();
		for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"})
			assertEquals(call, 1, AppHost.logged("ChartboostSDK", call + " " + activity));
	}

	@Test
	public void chartboostTakesTheConfiguredPairOnlyWhole() {
		settings.setProperty("kChartBoostAppID", "app-1");
		// An empty signature counts as not configured, so the placeholder pair starts a second
		// time.
		settings.setProperty("kChartBoostAppSig", "");
		SNSChartboostHelper.getHelper().init(game.get());
		assertEquals(2, AppHost.logged("ChartboostSDK", "startWithAppId YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE"));
		settings.setProperty("kChartBoostAppSig", "sig-1");
		SNSChartboostHelper.getHelper().init(game.get());
		// The configured pair goes out only once both values are non-empty.
		assertEquals(1, AppHost.logged("ChartboostSDK", "startWithAppId app-1 sig-1"));
	}

	@Test
	public void backPressWithNoAdReachesTheGame() {
		// With no ad showing, the back press reaches the activity and finishes it.
		SNSChartboostHelper.getHelper().onBackPressed();
		assertTrue(game.get().isFinishing());
	}
}
