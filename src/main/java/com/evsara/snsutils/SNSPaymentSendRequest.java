/*
 * Handles one in-app purchase: start builds a parameter set from the purchase, device and config
 * data, then either posts it to the game server's verification script or, for most platform ids,
 * goes straight to reportToStatPayment. As the HTTP response handler, the object receives the
 * verification reply in onSuccess or onFailure, tells the listener, and on a valid reply also
 * calls reportToStatPayment. That report reuses the stored parameters (reqParams) and the
 * converted price (m_price), so start must run first. It then posts them to a stats link and
 * forwards revenue to plugin helpers and the game data listener.
 */
package com.evsara.snsutils;

import com.growmobile.GrowMobileSDK;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class SNSPaymentSendRequest extends AsyncHttpResponseHandler {
	final private String apiFile = "paySendAndroid.php";
    
    private SNSPaymentSendListener listener = null;
    private String transactionInfo = null;
    private RequestParams reqParams = null; 
    /**
     * Price as sent to the server and used in every revenue report; set in start by a
     * platform-dependent rule and 0 until then.
     */
    private int m_price = 0;
    private int report_price = 0;
    private String report_tid = "";
    private String report_iapID = "";
    /**
     * Appended to the sub app id only in the stats report; setSubAppIdSuffix ignores null, so this
     * never becomes null.
     */
    private String subId_suffix = "";
    /**
     * Chooses the order key on platform 6 only, and is compared with equals there, so it is
     * expected to be non-null.
     */
    private String iap_type = "";
    /**
     * The no-arg constructor leaves listener and transactionInfo null, so loadFailed and
     * loadSuccess skip the listener.
     */
    public SNSPaymentSendRequest() {
        
    }
    
    /**
     * _trans is the transaction data sent under the order key and handed back to the listener in
     * every verification callback.
     */
    public SNSPaymentSendRequest(SNSPaymentSendListener _snr, String _trans) {
        super();
        this.listener = _snr;
        this.transactionInfo = _trans;
    }

    public void setSubAppIdSuffix(String suffix)
    {
    	if(suffix != null)
    		subId_suffix = suffix;
    }

    public void setIAPType(String type)
    {
    	iap_type = type;
    }
    
    /**
     * Value of the Sg-Hash-Info response header captured in onReceiveHeaders; stays null if the
     * header is absent.
     */
    String respHash = null;
    /**
     * Price arrives in whole units and is converted into m_price before any request or report;
     * iapID, tid and price are also kept for the final purchase events.
     */
    public void start(String iapID, String tid, int price) {

    	this.report_iapID = iapID;
    	this.report_tid = tid;
    	this.report_price = price;
    	
        SNSConfigManager configManager = SNSConfigManager.getConfigManager();
        
        // resource 4 is the player level
        int level = configManager.getGameDataListener().getGameResource(4);
        
        String userID = configManager.getCurrentUserID();
        String clientVer = configManager.getPackageVersion();
        String debug = "0";
        if (SNSConfigManager.DEBUG_MODE) {
            debug = "1";
        }
        String country = SNSMiscUtil.getDeviceCountry();
        String subID = configManager.getSubAppID();
        
        
        String server = configManager.getGameServerURL();
        String urlpath = server + apiFile;

        // price conversion depends on the current platform id
        if (SNSConfigManager.PLATFORM_CURRENT == 2 
        		|| SNSConfigManager.PLATFORM_CURRENT == 3 
        		|| SNSConfigManager.PLATFORM_CURRENT == 10 
        		|| SNSConfigManager.PLATFORM_CURRENT == 6 
        		|| SNSConfigManager.PLATFORM_CURRENT == 4
        		|| SNSConfigManager.PLATFORM_CURRENT == 9
        		|| SNSConfigManager.PLATFORM_CURRENT == 7) 
        {
            // Example: price 5 becomes 500.
            m_price = price * 100;
        } 
        else if (SNSConfigManager.PLATFORM_CURRENT == 5) 
        {
            // Platform 5 keeps the raw price, so a price of 5 is later reported as 0.05 after
            // division by 100.
            m_price = price;
        } 
        else {
            // Other ids, including 0, 1, 8, 11, 12 and 13, get one below the hundredfold value:
            // price 5 becomes 499, which reportToStatPayment turns into 4.99.
            m_price = price * 100 - 1;
        }

        RequestParams params = new RequestParams();
        params.put("iapID", iapID);
        params.put("tid", tid);
        params.put("priceUnit", "1");
        params.put("price", String.valueOf(m_price));
        params.put("userID", userID);
        params.put("ver", clientVer);
        params.put("debug", debug);
        params.put("level", String.valueOf(level));
        params.put("country", country);
        params.put("subID", subID);
        
        // Transaction data goes under one key chosen by platform; platform 6 with an iap_type
        // other than "MM" or "alipay" keeps "otherOrder".
        String order = "otherOrder";
        if (SNSConfigManager.PLATFORM_CURRENT == 1) 
        {
            order = "amazonOrder";
        } 
        else if (SNSConfigManager.PLATFORM_CURRENT == 0) 
        {
            order = "googleOrder";
        }
        else if(SNSConfigManager.PLATFORM_CURRENT == 3)
        {
        	order = "mmOrder";
        }
        else if(SNSConfigManager.PLATFORM_CURRENT == 6)
        {
        	if(iap_type.equals("MM"))
        		order = "mmOrder";
        	else if(iap_type.equals("alipay"))
         		order = "alipayOrder";
        }
        
        params.put(order, transactionInfo);
        
        // Stored so that reportToStatPayment, which may run later from the HTTP callback, appends
        // to this same parameter set.
        reqParams = params;
        
        configManager.logErrorInfo("request url:" + urlpath);
        configManager.logErrorInfo(params.toString());
        
        // these platforms skip server verification and report directly
        if (SNSConfigManager.PLATFORM_CURRENT == 2 
        		|| SNSConfigManager.PLATFORM_CURRENT == 3 
        		|| SNSConfigManager.PLATFORM_CURRENT == 10 
        		|| SNSConfigManager.PLATFORM_CURRENT == 6 
        		|| SNSConfigManager.PLATFORM_CURRENT == 4
        		|| SNSConfigManager.PLATFORM_CURRENT == 5 
        		|| SNSConfigManager.PLATFORM_CURRENT == 8
        		|| SNSConfigManager.PLATFORM_CURRENT == 9
        		|| SNSConfigManager.PLATFORM_CURRENT == 7
        		|| SNSConfigManager.PLATFORM_CURRENT == 11
        		|| SNSConfigManager.PLATFORM_CURRENT == 12) 
        {
            reportToStatPayment();
        } 
        else {
        	// This object is the response handler, so the reply comes back through
        	// onReceiveHeaders and then onSuccess or onFailure.
        	SNSHttpHelper.post(urlpath, params, this, 30);
        }
    }
    
    private void loadFailed() {
        if (this.listener != null) {
            this.listener.onVerifyFailed(this.transactionInfo);
        }
    }
    
    /**
     * The listener is told first, then the stats report runs only for a valid purchase; resp is
     * passed in but not read here.
     */
    private void loadSuccess(boolean isValid,JSONObject resp) {
        if (this.listener != null) {
            this.listener.onVerifySuccess(isValid, this.transactionInfo);
        }
        if (isValid) {
            reportToStatPayment();
        }
    }
    
    @Override
    public void onSuccess(String content) {
        SNSConfigManager configManager = SNSConfigManager.getConfigManager();
        JSONObject resp = null;
        try {
            resp = new JSONObject(content);
            // optInt yields 0 when "success" is missing or not numeric, so such replies count as
            // invalid; only values other than 0 and -1, for example 1, mark the purchase valid.
            if (resp.optInt("success") == 0) {
                configManager.logErrorInfo("invalid response of "+ this.apiFile + ": \n" + content);
                loadSuccess(false, resp);
            } else if(resp.optInt("success") == -1) {
            	configManager.logErrorInfo("request "+ this.apiFile + " error: \n" + content);
                loadSuccess(false, resp);
            } else {
                configManager.logErrorInfo("request "+ this.apiFile + " ok: \n" + content);
                loadSuccess(true, resp);
            }
        } catch (Exception e) {
            configManager.logErrorInfo("failed to parse response of "+ this.apiFile + ": \n" + content);
            configManager.logException(e);
            loadFailed();
        }
    }
    
    @Override
    public void onFailure(Throwable e, String errorResponse) {
        SNSConfigManager configManager = SNSConfigManager.getConfigManager();
        configManager.logErrorInfo("Failed to request " + this.apiFile + ": " + errorResponse);
        loadFailed();
    }
    
    public void onReceiveHeaders(Header[] headers) {
        SNSConfigManager configManager = SNSConfigManager.getConfigManager();
        
        // The header name match is case-sensitive, and if the header appears several times the
        // last value wins.
        for (int i = 0; i < headers.length; ++i) {
            Header h = headers[i];
            
            if (h.getName().compareTo("Sg-Hash-Info") == 0) {
                respHash = h.getValue();
            }
        }
    }    
    
    private void reportToStatPayment() {
        SNSConfigManager configManager = SNSConfigManager.getConfigManager();
        
        // This report happens before the link check below, so it runs even when the stats post is
        // skipped.
        if (configManager.isGrowMobileEnabled()) {
            float price = m_price / 100f;
            GrowMobileSDK.reportInAppPurchase("USD", price);
        }

        String urlpath = configManager.getConfigValue("kTopStatLinkPayment");
        String appID = configManager.getKTopStatAppID();
        // A link shorter than 10 characters or a missing app id ends the report here, skipping the
        // post, the plugin revenue calls and the game purchase events.
        if ((urlpath == null) || (urlpath.length() < 10) || (appID == null) || (appID.length() == 0)) {
            configManager.logErrorInfo("reportToStatPayment invalid link: " + urlpath + " appID:" + appID);
            return;
        }
        
        reqParams.put("appID", appID);
        // Only these two order keys are dropped; transaction data under any other key stays in the
        // stats post.
        reqParams.remove("googleOrder");
        reqParams.remove("otherOrder");

        String referrer="1";

        try {
            // A null or throwing lookup leaves the default referrer "1".
            String r = configManager.getNSDefaultValue("GameInstallReferrer");
            if (r!=null) {
                referrer = r;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        reqParams.put("referrer",referrer);

        // Platform 13 adds the uid from its plugin helper, falling back to "tbuid" when that call
        // returns null or empty.
        if (SNSConfigManager.PLATFORM_CURRENT == 13) 
        {
        	String teebikUID = (String)SNSConfigManager.callPluginMethod("TeebikGameSDKHelper", "getHelper", "getTeebikUID");
        	if(teebikUID == null || teebikUID.length() == 0)
        	{
        		teebikUID = "tbuid";
        	}
            reqParams.put("teebikUID",teebikUID);
        }
        String subID = configManager.getSubAppID();
        // Overwrites the subID put in start with the suffixed value, e.g. sub id "a" and suffix
        // "_x" give "a_x"; the default empty suffix leaves it unchanged.
        reqParams.put("subID", subID + this.subId_suffix);

        // The handler only logs, so a failed stats post changes nothing else in the purchase flow.
        SNSHttpHelper.post(urlpath, reqParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                SNSConfigManager configManager = SNSConfigManager.getConfigManager();
                configManager.logErrorInfo("stat report success, response:" + content);
            }
            
            public void onReceiveHeaders(Header[] headers) {
            }
            
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                SNSConfigManager configManager = SNSConfigManager.getConfigManager();
                configManager.logErrorInfo("stat report failed, response:" + errorResponse);
            }
        }, 15);
        
        // Each plugin helper is reached by name through callPluginMethod; the first gets m_price
        // unscaled, the others get it divided by 100, e.g. 499 becomes "4.990000" in the formatted
        // string.
        SNSConfigManager.callPluginMethod("SNSAdjustHelper", "getHelper", "trackRevenue", this.report_iapID, this.m_price);
        SNSConfigManager.callPluginMethod("SNSUMengHelper", "getHelper", "trackRevenue",  m_price / 100.0);
        SNSConfigManager.callPluginMethod("SNSAppsFlyerHelper", "getHelper", "trackRevenue", "checkout", String.format("%f", m_price / 100.0), "");
        
        // The display price is built from the whole-unit price, not m_price: report_price 5 gives
        // "$4.99".
        String price = "$" + (this.report_price - 1) + ".99";
        configManager.getGameDataListener().recordPurchaseEvents(report_iapID, price, report_tid);
        // The second event carries quantity 1 and the decimal amount, e.g. m_price 499 gives 4.99.
        configManager.getGameDataListener().recordPurchaseEvents(report_iapID, 1, (float)(m_price / 100.0), report_tid);

    }
}
