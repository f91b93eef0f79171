/*
 * Declares the callbacks a game exposes to the platform helpers. These cover player and save-data
 * access, resource counters, store item lookups, UI refresh hooks, Facebook and Kakao friend and
 * message updates, purchase reporting, thread dispatch and voice channel events. The interface
 * holds no state of its own; besides its methods it defines integer codes for resource types and
 * parameter types.
 */
package com.evsara.snsutils;

import java.util.ArrayList;

import org.json.JSONObject;

public interface SNSGameDataListener {

	/**
	 * Interface fields are implicitly public, static and final; the resource type codes run from 1
	 * to 8 with no duplicates.
	 */
	int GAME_RESOURCE_TYPE_COIN = 1;
	int GAME_RESOURCE_TYPE_EXP = 3;
	int GAME_RESOURCE_TYPE_IAP_COIN = 5;
	int GAME_RESOURCE_TYPE_IAP_LEAF = 6;
	int GAME_RESOURCE_TYPE_IAP_PROMO = 7;
	int GAME_RESOURCE_TYPE_LEAF = 2;
	int GAME_RESOURCE_TYPE_LEVEL = 4;
	int GAME_RESOURCE_TYPE_LIFE_NUM = 8;
	/**
	 * The parameter type codes run from 1 to 7 and each is used once, although they are listed out
	 * of order.
	 */
	int PARAMTYPE_APPSCHEME = 3;
	int PARAMTYPE_APP_KEYWORD = 5;
	int PARAMTYPE_FACEBOOK_SYCH_FLAG = 6;
	int PARAMTYPE_GAME_GROUP = 4;
	int PARAMTYPE_GOOGLEBILLINGPREFIX = 1;
	int PARAMTYPE_SAVEDATA_KEY = 7;
	int PARAMTYPE_SUB_APP_ID = 2;

	/**
	 * 得到游戏内部的资源的显示ID，即在resolutions下面的目录名
	 */
	String getResolutionDir();
	/**
	 * 直接返回服务器的Key
	 */
	int getServerKey();

	/**
	 * 得到uid
	 */
	String getUID();
	/**
	 * 得到用户的名字
	 */
	String getUserName();
	/**
	 * 得到用户ICON的索引
	 */
	int getUserIcon();
	/**
	 * 得到现在的世界地图关卡索引
	 */
	int getWorldIndexNative();
	/**
	 * 游戏是否加载了
	 */
	boolean isGameLoaded();

	/**
	 * Both methods look up a saved-data string by an integer type, one returning a Cas value and
	 * the other a key.
	 */
	String getSavedDataCasValueForType(int type);
	String getSavedDataKeyForType(int type);
	/**
	 * 恢复游戏存档数据
	 */
	boolean setGameDataStr(String szData);
	/**
	 * 利用UIDialog显示提示消息
	 */
	void showDialog(String title, String msg);
	/**
	 * 通知登录成功，参数AppId
	 */
      void onGameCenterSignIn(String msg);
	
	/**
	 * 调用调用此方法可以保存游戏数据
	 */
	void saveGame();

	int getNewPlayChargeCount();
	
	void addGameResource(int resType,int value);
	int getGameResource(int resType);
	
	/**
	 * Unlimit Life倒计时
	 */
	void updateUnlimitlifDataAndUI(int groupId,int seconds,String hour,String minute);

	/**
	 * 显示设置UI
	 */
	void updateConfigUI();
	/**
	 * 显示或隐藏Message UI
	 */
	void updateMessageUI(boolean isShow);
	/**
	 * 刷新WorldMap
	 */
	void updateWorldMapUI();
	/**
	 * 刷新WorldMap的特定Node
	 */
	void updateWorldMapNodeUI(String name);
	/**
	 * 发送产品购买成功的信息
	 */
	void onBuyIAPItem(String itemid,int price,String currencySymbol);
	int getTopFarmCurAPIVersion();
	/**
	 * 设置Save Data
	 */
	void loadSaveData();
	
	/**
	 * 例存储json数据转发到UI层进行
	 */
	void setGameDataFB(String infos);
	
	/**
	 * 添加Facebook消息列表
	 */
	void addFBMessage(String sendername,String sendid,String info,String createscore,String msgid);
	/**
	 * 当前客户端的PF内容是否更新成功,收到未处理请求的处理
	 */
	void onFacebookEachLoginFinished(boolean isSuccess);
	/**
	 * 清除Facebook消息列表
	 */
	void clearFBMessage();

	/**
	 * 当前客户端的PF内容是否更新成功
	 */
	void onFacebookPublishFeedSuccess();
	/**
	 * 当前客户的Login Facebook是否更新成功
	 */
	void onFacebookLoginFinished();
	/**
	 * Sync Friend Data From Facebook File
	 */
	void requestFriendDataFromMainScene();
	/**
	 * 清空Kakao Game List数据
	 */
	void removeAllKakaoFriend();
	void kakaoLogoutFinishedFile();
	/**
	 * 获取Kakao Game List的Count
	 */
	int getKakaoInviteCount();
	/**
	 * 添加Kakao Game List内容
	 */
	void addKakaoFriend(String uid,String name,int level,int score);
	/**
	 * 获取玩家在MessageScene点击过的改变语言的次数
	 */
	int getKakaoMessageStampNative();
	
	/**
	 * Checks a save data string and reports the result as a boolean.
	 */
	boolean verifySaveData(String szData);

	/**
	 * 处理客户端接收到好友消息
	 */
	void onReceivedFrdRequest(String szAppRequestId, String szSender);
	
	
	/**
	 * 加免费的晶体到user中
	 */
	void onAddFreeCoins(int coinValue);
	
	boolean saveToLocalFile(String fileName);
    /**
     * Two export methods with separate names both return a string; importFromString takes a string
     * back and reports success.
     */
    String exportToString();
    String exportToString1();
    /**
     * 导入数据
     **/
    boolean importFromString(String data);
    
    /**
     * 充值相关
     **/
    /*购买道具*/ 
    void buyIAPItem(String itemID);
    // 购买Item，通过增加请求的
    void buyIapItemInfo(String itemID, String receiptValue);

	int getIAPItemCount(String itemID);
	
	/**
	 * Config values are looked up by integer id and returned as strings.
	 */
	String getGameConfigParam(int paramid);
	String getGoogleLicenseKey();
	/**
	 * Prices come in both string and int forms, for the base price and for the local price.
	 */
	String getIAPItemPrice(String itemID);
	int getIAPItemPriceInt(String itemID);

	String getIAPItemLocalPrice(String itemID);
	int getIAPItemLocalPriceInt(String itemID);
	String getIAPItemName(String itemID);

	int getIAPItemType(String itemID);
	/**
	 * Item and transaction IDs come back as lists of strings, while the full item set comes back
	 * as one JSON object.
	 */
	ArrayList<String> getStoredTransactionIDList();
	ArrayList<String> getIAPItemIDList();
	JSONObject getIAPItems();
	
	int getIAPLeafCount(int type);
	int getIAPCoinCount(int type);
	
	// Google Play
	void updateGooglePlayButtons(int param);
	
	/**
	 * There are two overloads: one takes product, currency and event names and returns an int; the
	 * other takes a count and a total money value and returns nothing.
	 */
	int recordPurchaseEvents(String productName, String currencyName, String eventName);
	void recordPurchaseEvents(String productName, int productCount, float totalMoneyValue, String currencyName);
	void purchaseAlipay(String products);
	
	// 添加新的接口的内容
	void postRequestNative(int leafValue);
	// TEST NATIVE 通知2dx和helper
	void postNotificationTo2dx(String code);
	
	/*
	 * Init Savedata Key List
	 */
	int[] getKeyValuesFromSaveData(String szData);
	
	/**
	 * Extra info is keyed by string, with Object and int variants for both setting and getting.
	 */
	void setExtraInfo(String key, Object value);
	void setExtraInfoInt(String key, int value);
	Object getExtraInfo(String key);
	int getExtraInfoInt(String key);
	// 工具方法
	void runOnGLThread(final Runnable r);
	/**
	 * As with runOnGLThread, final on the Runnable parameter binds no implementation and does not
	 * affect callers.
	 */
	void runOnUIThread(final Runnable r);
    
    // 获取当前游戏的语言
    public String getLanguageCode();

    /**
     * The public modifier is implicit for interface methods and changes nothing here.
     */
    public String loadSaveFileData();
	
	JSONObject getCustomInfoForFacebookRanking();
    
    // 加入，退出语音房间的回调
    void onJoinVoiChannel(boolean changeToVoi);
    /**
     * Each voice callback receives one boolean: the changeToVoi flag for joining and exiting, and
     * the mute flag for mute changes.
     */
    void onExitChannel(boolean changeToVoi);
    void onVoiMuteStateChanged(boolean mute);
}
