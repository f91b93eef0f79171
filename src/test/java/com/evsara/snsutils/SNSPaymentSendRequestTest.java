/*
 * Robolectric tests of SNSPaymentSendRequest against the local game server process, which keeps
 * the last request for each endpoint and answers it back through last.php. Each verdict the
 * listener receives is recorded as text. The tests check the fields sent for verification, and the
 * stat and SDK reports that follow a paid purchase. They check that refused, unreadable or failed
 * answers report nothing, and how PLATFORM_CURRENT changes verification, price and the order
 * field. They also check that a bad stat link or a missing app id stops the stat report, and that
 * game settings come through the registered helper.
 */
package com.evsara.snsutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNSPaymentSendRequestTest {
	/**
	 * Listener results in order of arrival, for example "true txn-7" or "failed txn-7".
	 */
	private final List<String> verdicts = new ArrayList<>();
	private final SNSPaymentSendListener listener = new SNSPaymentSendListener() {
		public void onVerifySuccess(boolean isValid, String transactionInfo) {
			verdicts.add(isValid + " " + transactionInfo);
		}

		public void onVerifyFailed(String transactionInfo) {
			verdicts.add("failed " + transactionInfo);
		}
	};
	/**
	 * txn-7 is echoed back to the listener and, on platform 0, sent as googleOrder.
	 */
	private final SNSPaymentSendRequest request = new SNSPaymentSendRequest(listener, "txn-7");

	@Before
	public void setUp() throws Exception {
		AppHost.reset();
		AppHost.startServer();
		// A full launch gives the session a real user id and registers the game helper as
		// listener.
		AppHost.launch(new Bundle());
	}

	private static JSONObject last(String api) throws Exception {
		return AppHost.call("last.php?api=" + api);
	}

	@Test
	public void paidPurchaseIsVerifiedThenReported() throws Exception {
		// Marks the order as paid on the server first, so that verification answers valid.
		AppHost.call("markPaid.php?tid=order-7");
		request.start("coins_1", "order-7", 5);
		AppHost.await(() -> !verdicts.isEmpty());
		assertEquals("[true txn-7]", verdicts.toString());

		JSONObject sent = last("paySendAndroid.php");
		String userID = SNSConfigManager.getConfigManager().getCurrentUserID();
		assertFalse(userID.equals("0"));
		// A price argument of 5 goes out as price 499 with priceUnit 1, and platform 0 sends subID
		// 75.
		String[] fields = {"iapID", "coins_1", "tid", "order-7", "priceUnit", "1", "price", "499", "userID", userID,
				"ver", "1.0", "debug", "0", "level", "0", "country", "US", "subID", "75", "googleOrder", "txn-7"};
		for (int i = 0; i < fields.length; i += 2)
			assertEquals(fields[i], fields[i + 1], sent.getString(fields[i]));

		// The stat report follows the verdict asynchronously, so the test waits for it separately.
		AppHost.await(() -> "order-7".equals(last("statPayment.php").optString("tid")));
		JSONObject stat = last("statPayment.php");
		assertEquals("1", stat.getString("appID"));
		assertEquals("1", stat.getString("referrer"));
		assertEquals("499", stat.getString("price"));
		assertEquals("75", stat.getString("subID"));
		// The stat report carries the price but not the store order id.
		assertFalse(stat.has("googleOrder"));
		assertEquals(1, AppHost.logged("GrowMobileSDK", "reportInAppPurchase 4.99 USD"));
		// The revenue event formats the price with six decimals.
		assertEquals(1, AppHost.logged("AppsFlyerLib", "sendTrackingWithEvent checkout 4.990000"));
		assertEquals(1, AppHost.logged("SNSGameHelperBase", "recordPurchaseEvents coins_1 $4.99 order-7"));
		assertEquals(1, AppHost.logged("SNSGameHelperBase", "recordPurchaseEvents coins_1 1 4.99 order-7"));
	}

	@Test
	public void unpaidRefusedUnreadableOrFailedAnswersReportNothing() throws Exception {
		request.start("coins_1", "order-unpaid", 5);
		AppHost.await(() -> !verdicts.isEmpty());
		// Direct callbacks after the server's refusal: success -1 gives false, while an unparsable
		// body and a transport error give failed. None of them reaches the purchase report.
		request.onSuccess("{\"success\":-1}");
		request.onSuccess("<html>busy</html>");
		request.onFailure(new IOException("timeout"), null);
		assertEquals("[false txn-7, false txn-7, failed txn-7, failed txn-7]", verdicts.toString());
		assertEquals(0, AppHost.logged("GrowMobileSDK", "reportInAppPurchase"));
	}

	@Test
	public void platformsDecideVerificationPriceAndOrderName() throws Exception {
		// Platform 2 skips verification, so no verdict arrives, and it reports price 500 rather
		// than 499.
		SNSConfigManager.PLATFORM_CURRENT = 2;
		request.start("coins_1", "order-direct", 5);
		AppHost.await(() -> "order-direct".equals(last("statPayment.php").optString("tid")));
		assertEquals("500", last("statPayment.php").getString("price"));
		assertTrue(verdicts.isEmpty());

		// Platform 1 verifies again, sending the order as amazonOrder with subID 30.
		SNSConfigManager.PLATFORM_CURRENT = 1;
		new SNSPaymentSendRequest(listener, "amazon-txn").start("coins_1", "order-amazon", 5);
		AppHost.await(() -> !verdicts.isEmpty());
		JSONObject sent = last("paySendAndroid.php");
		assertEquals("amazon-txn", sent.getString("amazonOrder"));
		assertEquals("30", sent.getString("subID"));
	}

	@Test
	public void statReportNeedsALinkAndAnAppID() throws Exception {
		SNSConfigManager.PLATFORM_CURRENT = 2;
		Properties settings = SNSConfigManager.getConfigManager().settings;
		String link = settings.getProperty("kTopStatLinkPayment");
		// Both a link too short to use and, below, a missing kTopStatAppID log "invalid link", and
		// no revenue event follows.
		settings.setProperty("kTopStatLinkPayment", "http://x/");
		request.start("coins_1", "order-short-link", 5);
		settings.setProperty("kTopStatLinkPayment", link);
		settings.remove("kTopStatAppID");
		request.start("coins_1", "order-no-app", 5);
		assertEquals(2, AppHost.logged("SNSConfigManager", "reportToStatPayment invalid link"));
		assertEquals(0, AppHost.logged("AppsFlyerLib", "sendTrackingWithEvent"));
	}

	@Test
	public void gameSettingsComeThroughTheRegisteredGameHelper() {
		SNSConfigManager configManager = SNSConfigManager.getConfigManager();
		SNSGameDataListener game = configManager.getGameDataListener();
		assertEquals("12999763169054705758", game.getGameConfigParam(1));
		assertEquals("topharvestslots", game.getGameConfigParam(3));
		assertEquals(0, game.getNewPlayChargeCount());
		assertEquals("75", configManager.getSubAppID());
		SNSConfigManager.PLATFORM_CURRENT = 1;
		// The sub app id follows PLATFORM_CURRENT as it is at call time.
		assertEquals("30", configManager.getSubAppID());
	}
}
