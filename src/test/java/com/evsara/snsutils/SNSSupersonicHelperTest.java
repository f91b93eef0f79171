/*
 * Robolectric tests that launch the game through AppHost and check how SNSSupersonicHelper works
 * with the Supersonic stub. They cover the init calls made with the app key and device UUID,
 * credits and rewards reaching the coin count a second after an ad closes, toasts when no ad is
 * available, and forwarding of credit checks and lifecycle calls. Each test plays the ad network's
 * side by calling the listeners the stub kept, and advances the main looper by hand.
 */
package com.evsara.snsutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.evsara.apphelper.SNSGameHelper;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

@RunWith(RobolectricTestRunner.class)
public class SNSSupersonicHelperTest {
	private ActivityController<? extends Activity> game;
	/**
	 * The stub factory returns one shared instance, so the listeners the app set during launch are
	 * reachable here.
	 */
	private final Supersonic sdk = SupersonicFactory.getInstance();

	@Before
	public void setUp() throws Exception {
		AppHost.reset();
		AppHost.startServer();
		game = AppHost.launch(new Bundle());
	}

	private static int coins() {
		return SNSConfigManager.getConfigManager().getGameDataListener().getGameResource(SNSGameDataListener.GAME_RESOURCE_TYPE_COIN);
	}

	private static void waitMillis(long millis) {
		// Runs the main-looper tasks that fall due within the given time on Robolectric's paused
		// clock, so delayed posts can be timed exactly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void gameScreenInitsAdsAndRewardsReachTheGameASecondAfterClose() {
		String uuid = SNSGameHelper.getHelper().getUUID();
		assertEquals(1, AppHost.logged("SupersonicSDK", "initOfferwall YOUR_SUPERSONIC_APP_KEY " + uuid));
		assertEquals(1, AppHost.logged("SupersonicSDK", "initRewardedVideo YOUR_SUPERSONIC_APP_KEY " + uuid));

		int coins = coins();
		// Credits come as running totals: the test expects the last total, 30, to be paid, not 10
		// + 10 nor 20 + 30.
		sdk.offerwallListener.onOfferwallAdCredited(10, 20, true);
		sdk.offerwallListener.onOfferwallAdCredited(10, 30, true);
		sdk.offerwallListener.onOfferwallClosed();
		// At 999 ms the credit is still unpaid and one more millisecond pays it, which pins the
		// delay at exactly 1000 ms.
		waitMillis(999);
		assertEquals(coins, coins());
		waitMillis(1);
		assertEquals(coins + 30, coins());
		// A second close with no new credits must add nothing, so a total is never paid twice.
		sdk.offerwallListener.onOfferwallClosed();
		waitMillis(1000);
		assertEquals(coins + 30, coins());

		sdk.rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("coins", 1));
		sdk.rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("coins", 1));
		// Two rewards of amount 1 are expected to add up, giving 30 + 2 = 32.
		sdk.rewardedVideoListener.onRewardedVideoAdClosed();
		waitMillis(1000);
		assertEquals(coins + 32, coins());
	}

	@Test
	public void showingWithNoAdToastsAndWithOneOpensIt() {
		SNSSupersonicHelper supersonic = SNSSupersonicHelper.getHelper();
		sdk.offerwallAvailable = false;
		sdk.rewardedVideoAvailable = false;
		supersonic.showOfferwall();
		assertEquals("Come back when there is another offer!", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		supersonic.showRewardedVideo();
		assertEquals("Come back when there is another vedio!", ShadowToast.getTextOfLatestToast());

		sdk.offerwallAvailable = true;
		sdk.rewardedVideoAvailable = true;
		supersonic.showOfferwall();
		supersonic.showRewardedVideo();
		// The flags sit on the shared stub instance, so they are set back for later tests.
		sdk.offerwallAvailable = false;
		sdk.rewardedVideoAvailable = false;
		// Only the two unavailable-ad toasts count, so opening an available ad shows none.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(1, AppHost.logged("Supersonic", "OfferwallOpened"));
		assertEquals(1, AppHost.logged("Supersonic", "onRewardedVideoAdOpened"));
	}

	@Test
	public void creditsCheckAndLifecycleReachTheSdk() {
		SNSSupersonicHelper.getHelper().checkOfferWallRewards();
		game.pause();
		assertEquals(1, AppHost.logged("SupersonicSDK", "getOfferwallCredits"));
		assertEquals(1, AppHost.logged("SupersonicSDK", "onResume " + game.get()));
		assertEquals(1, AppHost.logged("SupersonicSDK", "onPause " + game.get()));
	}
}
