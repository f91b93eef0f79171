/*
 * Posts the device's udid and the app version to the session endpoint, then starts the splash's
 * game scene on either callback. Only a reply whose success field is 1 sets the session user id.
 * Any other reply, an unparsable body or a network failure leaves the previous id in place, which
 * is "0" in a fresh process.
 */
package com.evsara.snsutils;

import android.app.Activity;

import com.evsara.apphelper.SNSGameHelper;
import com.evsara.apphelper.SplashActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Opens the player's session with the game server, then lets the splash start the game, whether
 * the server answered or not. The singleton is its own response handler, as loopj holds a
 * handler only weakly.
 */
public class SNSServerHelper extends AsyncHttpResponseHandler {
	final private String apiFile = "initSession.php";

	/**
	 * Package-visible so that AppHost.reset can drop it between runs.
	 */
	static SNSServerHelper helper = null;

	public static SNSServerHelper getHelper()
	{
		if( helper==null )
			helper = new SNSServerHelper();
		return helper;
	}

	private SplashActivity splash = null;

	public void initSession(Activity activity)
	{
		// The activity must be a SplashActivity, or the cast throws; it is kept until a callback
		// arrives.
		splash = (SplashActivity) activity;
		SNSConfigManager configManager = SNSConfigManager.getConfigManager();
		// Plain concatenation, so the configured server URL must end with a slash.
		String urlpath = configManager.getGameServerURL() + apiFile;

		RequestParams params = new RequestParams();
		params.put("udid", SNSGameHelper.getHelper().getUUID());
		params.put("ver", configManager.getPackageVersion());
		configManager.logErrorInfo("request url:" + urlpath);

		SNSHttpHelper.post(urlpath, params, this, 30);
	}

	@Override
	public void onSuccess(String content) {
		SNSConfigManager configManager = SNSConfigManager.getConfigManager();
		try {
			JSONObject resp = new JSONObject(content);
			// optInt gives 0 for a missing or non-numeric field, so only an explicit 1 counts. If
			// userID is then absent, getString throws and the catch logs it.
			if (resp.optInt("success") == 1) {
				configManager.setCurrentUserID(resp.getString("userID"));
			}
			configManager.logErrorInfo("request " + apiFile + " ok: " + content);
		} catch (Exception e) {
			configManager.logErrorInfo("failed to parse response of " + apiFile + ": " + content);
		}
		// Placed outside the try, so the game starts even when parsing fails.
		splash.startGameScene();
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		SNSConfigManager.getConfigManager().logErrorInfo("Failed to request " + apiFile + ": " + errorResponse);
		splash.startGameScene();
	}
}
