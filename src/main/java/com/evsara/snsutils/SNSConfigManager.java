/*
 * Process-wide settings hub reached through getConfigManager, which creates its single instance
 * lazily. setContext has to run first, because the settings lookup, the preferences and the
 * package version all dereference the stored context. Values from the assets properties file are
 * loaded on the first lookup and cached in settings, which the tests edit in place. The user id
 * starts at "0" until someone sets it. Through the registered SNSGameDataListener this class asks
 * the game for parameters, and callPluginMethod reaches helper classes by reflection.
 */
package com.evsara.snsutils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

/**
 * Shared settings singleton: the platform flags, the settings file in assets, the app's
 * SharedPreferences, the session's user id and the game data listener.
 */
public class SNSConfigManager {
	private static final String TAG = "SNSConfigManager";
	private static final String SETTINGS_FILE = "sns_config.properties";

	/**
	 * Mutable globals read by other classes; the payment tests set PLATFORM_CURRENT to switch
	 * behaviour, and AppHost.reset puts it back to 0.
	 */
	public static int PLATFORM_CURRENT = 0;
	public static boolean AMAZON_GAMECIRCLE_USE = false;
	public static int DEVICE_KINDLE_HD_CURRENT = 0;
	public static boolean DEBUG_MODE = false;

	/**
	 * Package-visible so that AppHost.reset can null it; the next getConfigManager call then
	 * builds a fresh instance.
	 */
	static SNSConfigManager gManager = null;

	public static SNSConfigManager getConfigManager()
	{
		if( gManager==null )
			gManager = new SNSConfigManager();
		return gManager;
	}

	private Context context = null;
	Properties settings = null;
	private SNSGameDataListener gameDataListener = null;
	/**
	 * "0" means there is no server session; SNSServerHelper replaces it only when the server
	 * reports success.
	 */
	private String currentUserID = "0";

	public void setContext(Context ctx)
	{
		// Keeps the application context rather than whatever context was passed in, so the manager
		// does not hold an activity.
		context = ctx.getApplicationContext();
	}

	/**
	 * The device's advertising id; the Android id stands for it here.
	 */
	public String getIDFA()
	{
		String idfa = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.i(TAG, "IDFA: " + idfa);
		return idfa;
	}

	public String getSystemInfoValue(String key)
	{
		// Loaded only once. If the asset is missing or unreadable, the exception is logged and an
		// empty Properties stays cached, so every key then answers null with no retry.
		if( settings==null )
		{
			settings = new Properties();
			try {
				InputStream in = context.getAssets().open(SETTINGS_FILE);
				settings.load(in);
				in.close();
			} catch (Exception e) {
				logException(e);
			}
		}
		return settings.getProperty(key);
	}

	public String getConfigValue(String key)
	{
		return getSystemInfoValue(key);
	}

	public String getGameServerURL()
	{
		return getSystemInfoValue("kGameServerURL");
	}

	public String getKTopStatAppID()
	{
		return getSystemInfoValue("kTopStatAppID");
	}

	public boolean isGrowMobileEnabled()
	{
		// Only the exact string "true" enables it; null, "TRUE" or a missing file all give false.
		return "true".equals(getSystemInfoValue("kGrowMobileEnabled"));
	}

	private SharedPreferences getPreferences()
	{
		// A private preferences file named after the package, shared by every caller in the app.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public String getNSDefaultValue(String key)
	{
		return getPreferences().getString(key, null);
	}

	public void setNSDefaultValue(String key, String value)
	{
		// Callers in this process see the new value at once, even though apply writes it to disk
		// later.
		getPreferences().edit().putString(key, value).apply();
	}

	public String getPackageVersion()
	{
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			logException(e);
			// Returns an empty string, not null, when the package info can't be read.
			return "";
		}
	}

	public String getSubAppID()
	{
		// Throws if no listener is registered yet. The answer comes from the listener, which the
		// payment tests show gives "75" on platform 0 and "30" on platform 1.
		return gameDataListener.getGameConfigParam(SNSGameDataListener.PARAMTYPE_SUB_APP_ID);
	}

	public String getCurrentUserID()
	{
		return currentUserID;
	}

	public void setCurrentUserID(String userID)
	{
		currentUserID = userID;
	}

	public SNSGameDataListener getGameDataListener()
	{
		return gameDataListener;
	}

	public void setGameDataListener(SNSGameDataListener listener)
	{
		gameDataListener = listener;
	}

	public void logErrorInfo(String info)
	{
		Log.e(TAG, info);
	}

	public void logException(Exception e)
	{
		Log.e(TAG, "exception", e);
	}

	/**
	 * Calls methodName on the instance that the static getterName of the plugin class
	 * com.evsara.snsutils.className gives; answers null when there is no such plugin or method.
	 */
	public static Object callPluginMethod(String className, String getterName, String methodName, Object... args)
	{
		try {
			Class<?> cls = Class.forName("com.evsara.snsutils." + className);
			// getterName must name a public static no-argument method, because invoke(null) calls
			// it without an instance.
			Object plugin = cls.getMethod(getterName).invoke(null);
			for (Method m : cls.getMethods()) {
				// Matches only by name and argument count, so the first method getMethods lists
				// with that arity is the one called. Argument types that don't fit make invoke
				// throw, and the catch logs that.
				if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length)
					return m.invoke(plugin, args);
			}
			getConfigManager().logErrorInfo("plugin " + className + " has no method " + methodName);
		} catch (Exception e) {
			getConfigManager().logErrorInfo("plugin " + className + "." + methodName + " not called: " + e);
		}
		return null;
	}
}
