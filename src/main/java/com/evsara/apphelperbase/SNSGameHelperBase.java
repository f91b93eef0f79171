/*
 * Implements the game data listener that SNSConfigManager hands out. initSession stores the
 * activity and registers this instance, so that anything holding the config manager can reach
 * these methods. Offerwall and rewarded-video rewards both pass through onAddFreeCoins into an
 * in-memory tally kept per resource type, and getGameResource reads that tally back. The device id
 * is a UUID persisted through the config manager's preferences, and the user id is read from the
 * same manager. The static loadedSlotsCasino flag is shared with the game activity, and
 * isGameLoaded reports it.
 */
package com.evsara.apphelperbase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

import android.app.Activity;
import android.util.Log;

import com.evsara.snsutils.SNSConfigManager;
import com.evsara.snsutils.SNSGameDataListener;

/**
 * The game's side of SNSGameDataListener. The members that no file here calls answer as plainly
 * as they can: in the full game the engine's native side answers them, and it is not rebuilt.
 */
public class SNSGameHelperBase implements SNSGameDataListener {
	private static final String TAG = "SNSGameHelperBase";

	/**
	 * SlotsCasino sets this true in onCreate and false in onDestroy. Because it is static it
	 * outlives any single helper instance. The splash tests set it directly to act as if the game
	 * were already running.
	 */
	public static boolean loadedSlotsCasino = false;

	/**
	 * Null until initSession runs, and runOnUIThread dereferences it, so initSession has to come
	 * first.
	 */
	protected Activity activity = null;
	/**
	 * Running totals kept only in memory, so they start empty in each new process; a type that was
	 * never added reads as zero.
	 */
	private final HashMap<Integer, Integer> gameResources = new HashMap<Integer, Integer>();

	public void testNativeMethod()
	{
		Log.i(TAG, "testNativeMethod");
	}

	/**
	 * Keeps the activity and registers this helper as the game data listener.
	 */
	public void initSession(Activity act)
	{
		activity = act;
		// From here on, getGameDataListener answers this instance, and getSubAppID asks it for
		// config params; a later call by another helper replaces it.
		SNSConfigManager.getConfigManager().setGameDataListener(this);
	}

	public String getCurrentUserID()
	{
		return SNSConfigManager.getConfigManager().getCurrentUserID();
	}

	/**
	 * An id for this device, made once and kept in the app's SharedPreferences.
	 */
	public String getUUID()
	{
		SNSConfigManager configManager = SNSConfigManager.getConfigManager();
		// The preferences come from the config manager's context, so setContext must already have
		// run. On the first call the key is null, so a random UUID is made and stored. Later
		// calls, even in a new process, return that same string, which SNSServerHelper sends as
		// udid.
		String uuid = configManager.getNSDefaultValue("kDeviceUUID");
		if( uuid==null )
		{
			uuid = UUID.randomUUID().toString();
			// apply writes to disk in the background, but the in-memory preferences already hold
			// the value, so an immediate second call sees it.
			configManager.setNSDefaultValue("kDeviceUUID", uuid);
		}
		return uuid;
	}

	/**
	 * Offerwall credits and rewarded-video rewards are treated the same way: both land in the coin
	 * total through onAddFreeCoins.
	 */
	public void updateSupersonicOfferwallCredits(int credits)
	{
		onAddFreeCoins(credits);
	}

	public void updateSupersonicOfferRewardedVideo(int rewards)
	{
		onAddFreeCoins(rewards);
	}

	public String getGameConfigParam(int paramid) { return null; }
	public String getGoogleLicenseKey() { return null; }
	public int getNewPlayChargeCount() { return 0; }

	public int getGameResource(int resType)
	{
		Integer value = gameResources.get(resType);
		// Guards the unboxing, so a missing key yields 0 instead of a NullPointerException on a
		// null Integer.
		return value==null ? 0 : value;
	}

	public void addGameResource(int resType, int value)
	{
		// Adds to the current total, so a negative value subtracts. For example, with coins at 0,
		// onAddFreeCoins(50) and then addGameResource(COIN, -20) leave 30. As plain int
		// arithmetic, an overflow wraps around.
		gameResources.put(resType, getGameResource(resType) + value);
	}

	public void onAddFreeCoins(int coinValue)
	{
		Log.i(TAG, "onAddFreeCoins " + coinValue);
		// GAME_RESOURCE_TYPE_COIN is inherited from the SNSGameDataListener interface.
		addGameResource(GAME_RESOURCE_TYPE_COIN, coinValue);
	}

	/**
	 * Only logs, and always answers 0. The payment test matches this line, for example
	 * "recordPurchaseEvents coins_1 $4.99 order-7".
	 */
	public int recordPurchaseEvents(String productName, String currencyName, String eventName)
	{
		Log.i(TAG, "recordPurchaseEvents " + productName + " " + currencyName + " " + eventName);
		return 0;
	}

	/**
	 * Also only logs. The float uses Java's default formatting, so 4.99f prints as 4.99, as in
	 * "recordPurchaseEvents coins_1 1 4.99 order-7".
	 */
	public void recordPurchaseEvents(String productName, int productCount, float totalMoneyValue, String currencyName)
	{
		Log.i(TAG, "recordPurchaseEvents " + productName + " " + productCount + " " + totalMoneyValue + " " + currencyName);
	}

	/**
	 * The GL variant queues r through Cocos2dxHelper, while the UI variant needs the activity kept
	 * by initSession.
	 */
	public void runOnGLThread(Runnable r) { Cocos2dxHelper.runOnGLThread(r); }
	public void runOnUIThread(Runnable r) { activity.runOnUiThread(r); }

	public String getResolutionDir() { return null; }
	public int getServerKey() { return 0; }
	/**
	 * Same value as getCurrentUserID: "0" until a successful server session stores a real id.
	 */
	public String getUID() { return getCurrentUserID(); }
	public String getUserName() { return null; }
	public int getUserIcon() { return 0; }
	public int getWorldIndexNative() { return 0; }
	/**
	 * Reads the shared static flag, not any state of this instance.
	 */
	public boolean isGameLoaded() { return loadedSlotsCasino; }
	public String getSavedDataCasValueForType(int type) { return null; }
	public String getSavedDataKeyForType(int type) { return null; }
	public boolean setGameDataStr(String szData) { return false; }
	public void showDialog(String title, String msg) {}
	public void onGameCenterSignIn(String msg) {}
	public void saveGame() {}
	public void updateUnlimitlifDataAndUI(int groupId, int seconds, String hour, String minute) {}
	public void updateConfigUI() {}
	public void updateMessageUI(boolean isShow) {}
	public void updateWorldMapUI() {}
	public void updateWorldMapNodeUI(String name) {}
	public void onBuyIAPItem(String itemid, int price, String currencySymbol) {}
	public int getTopFarmCurAPIVersion() { return 0; }
	public void loadSaveData() {}
	public void setGameDataFB(String infos) {}
	public void addFBMessage(String sendername, String sendid, String info, String createscore, String msgid) {}
	public void onFacebookEachLoginFinished(boolean isSuccess) {}
	public void clearFBMessage() {}
	public void onFacebookPublishFeedSuccess() {}
	public void onFacebookLoginFinished() {}
	public void requestFriendDataFromMainScene() {}
	public void removeAllKakaoFriend() {}
	public void kakaoLogoutFinishedFile() {}
	public int getKakaoInviteCount() { return 0; }
	public void addKakaoFriend(String uid, String name, int level, int score) {}
	public int getKakaoMessageStampNative() { return 0; }
	public boolean verifySaveData(String szData) { return false; }
	public void onReceivedFrdRequest(String szAppRequestId, String szSender) {}
	public boolean saveToLocalFile(String fileName) { return false; }
	public String exportToString() { return null; }
	public String exportToString1() { return null; }
	public boolean importFromString(String data) { return false; }
	public void buyIAPItem(String itemID) {}
	public void buyIapItemInfo(String itemID, String receiptValue) {}
	public int getIAPItemCount(String itemID) { return 0; }
	public String getIAPItemPrice(String itemID) { return null; }
	public int getIAPItemPriceInt(String itemID) { return 0; }
	public String getIAPItemLocalPrice(String itemID) { return null; }
	public int getIAPItemLocalPriceInt(String itemID) { return 0; }
	public String getIAPItemName(String itemID) { return null; }
	public int getIAPItemType(String itemID) { return 0; }
	/**
	 * Returns a new empty list on each call, so a caller's additions never show up in later
	 * results.
	 */
	public ArrayList<String> getStoredTransactionIDList() { return new ArrayList<String>(); }
	public ArrayList<String> getIAPItemIDList() { return new ArrayList<String>(); }
	public JSONObject getIAPItems() { return null; }
	public int getIAPLeafCount(int type) { return 0; }
	public int getIAPCoinCount(int type) { return 0; }
	public void updateGooglePlayButtons(int param) {}
	public void purchaseAlipay(String products) {}
	public void postRequestNative(int leafValue) {}
	public void postNotificationTo2dx(String code) {}
	public int[] getKeyValuesFromSaveData(String szData) { return null; }
	public void setExtraInfo(String key, Object value) {}
	public void setExtraInfoInt(String key, int value) {}
	public Object getExtraInfo(String key) { return null; }
	public int getExtraInfoInt(String key) { return 0; }
	public String getLanguageCode() { return null; }
	public String loadSaveFileData() { return null; }
	public JSONObject getCustomInfoForFacebookRanking() { return null; }
	public void onJoinVoiChannel(boolean changeToVoi) {}
	public void onExitChannel(boolean changeToVoi) {}
	public void onVoiMuteStateChanged(boolean mute) {}
}
