package com.evsara.snsutils;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.evsara.apphelperbase.SNSGameHelperBase;

/**
 * The host's part, for the tests and the start command: the game server stand-in, the launcher
 * intent, and waiting on the app's main looper. It creates none of the app's classes by hand.
 */
public class AppHost {
	static final String SERVER = "http://127.0.0.1:18080/";
	static Process server;

	public static void startServer() throws Exception {
		if (server != null && server.isAlive())
			return;
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/GameServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/game-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				call("last.php");
				return;
			} catch (IOException e) {
				if (System.currentTimeMillis() > deadline)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	public static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	/** Asks the game server stand-in, as a test's own call. */
	public static JSONObject call(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(SERVER + pathAndQuery).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** A new process of the app: its singletons start afresh. */
	public static void reset() {
		SNSConfigManager.gManager = null;
		SNSConfigManager.PLATFORM_CURRENT = 0;
		SNSServerHelper.helper = null;
		SNSAppsFlyerHelper.helper = null;
		SNSChartboostHelper.helper = null;
		SNSSupersonicHelper.helper = null;
		SNSGameHelperBase.loadedSlotsCasino = false;
	}

	/** Starts the manifest's launcher activity, with extras as a notification would bring. */
	public static ActivityController<? extends Activity> startLauncher(Bundle extras) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e5ca51a0d0001");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		intent.putExtras(extras);
		return follow(intent);
	}

	/** Builds and takes through its start the activity that an intent names. */
	public static ActivityController<? extends Activity> follow(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Log.i("AppHost", "activity " + cls.getName() + " extras " + intent.getExtras());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Runs the main looper until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Launches the app and follows the splash into the game; answers the game's activity. */
	public static ActivityController<? extends Activity> launch(Bundle extras) throws Exception {
		Activity splash = startLauncher(extras).get();
		await(splash::isFinishing);
		return follow(shadowOf(splash).getNextStartedActivity());
	}

	/** How many of the app's log lines under the tag hold the text. */
	public static long logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().filter(line -> line.msg.contains(text)).count();
	}
}
