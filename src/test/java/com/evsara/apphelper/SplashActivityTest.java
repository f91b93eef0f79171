/*
 * Robolectric tests of the launcher splash, driven through AppHost against the local game server
 * process. A launch must go fullscreen, log the device id, wait for the session reply and forward
 * the launch extras to SlotsCasino with fromActivity "logo". The user id must survive a new
 * process. With the server down, a stopped splash must reach the game once it restarts. A game
 * that is already loaded must make the splash finish at once, and the back key must end the
 * process.
 */
package com.evsara.apphelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;

import com.evsara.apphelperbase.SNSGameHelperBase;
import com.evsara.snsutils.AppHost;
import com.evsara.snsutils.SNSConfigManager;
import com.farmtale.slots.SlotsCasino;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Before
	public void setUp() throws Exception {
		// Clears the singletons so that each test starts like a fresh process; startServer reuses
		// a server that is already running.
		AppHost.reset();
		AppHost.startServer();
	}

	@Test
	public void launchOpensTheSessionThenTheGameWithTheLaunchExtras() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("notification", "daily_bonus");
		Activity splash = AppHost.startLauncher(extras).get();
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNotNull(shadowOf(splash).getContentView());
		// The id that startLauncher wrote into the secure settings must appear once in the config
		// manager's IDFA log.
		assertEquals(1, AppHost.logged("SNSConfigManager", "IDFA: 5a1e5ca51a0d0001"));

		// Runs the main looper until the session reply lets the splash finish.
		AppHost.await(splash::isFinishing);
		Intent game = shadowOf(splash).getNextStartedActivity();
		assertEquals(SlotsCasino.class.getName(), game.getComponent().getClassName());
		assertEquals("logo", game.getStringExtra("fromActivity"));
		assertEquals("daily_bonus", game.getStringExtra("notification"));
		String userID = SNSConfigManager.getConfigManager().getCurrentUserID();
		String udid = SNSGameHelper.getHelper().getUUID();
		// The server's answer for this udid must equal the id that the splash session stored.
		assertEquals(AppHost.call("initSession.php?udid=" + udid).getString("userID"), userID);

		// A second launch in a fresh process sends the same persisted udid, so the server must
		// give back the same user id.
		AppHost.reset();
		AppHost.launch(new Bundle());
		assertEquals(userID, SNSConfigManager.getConfigManager().getCurrentUserID());
	}

	@Test
	public void withTheServerDownTheGameOpensAsUserZeroOnceTheStoppedSplashRestarts() throws Exception {
		AppHost.stopServer();
		ActivityController<? extends Activity> controller = AppHost.startLauncher(new Bundle());
		SplashActivity splash = (SplashActivity) controller.get();
		// Stops the splash before the failure reply arrives, so it has to hold off starting the
		// game.
		controller.pause().stop();
		// The flag marks that the reply came while the splash was stopped, and nothing has been
		// started yet.
		AppHost.await(() -> splash.startGameOnHangUp);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Only the restart starts the game, and the failed request has left the user id at "0".
		controller.restart();
		assertEquals(SlotsCasino.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", SNSConfigManager.getConfigManager().getCurrentUserID());
	}

	@Test
	public void withTheGameLoadedTheSplashFinishesAtOnce() throws Exception {
		// Set the way SlotsCasino.onCreate would set it, as if the game were already running.
		SNSGameHelperBase.loadedSlotsCasino = true;
		Activity splash = AppHost.startLauncher(new Bundle()).get();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void optionsMenuInflatesAndTheBackKeyEndsTheProcess() throws Exception {
		SNSGameHelperBase.loadedSlotsCasino = true;
		Activity splash = AppHost.startLauncher(new Bundle()).get();
		assertTrue(splash.onCreateOptionsMenu(new RoboMenu(splash)));

		// The back key calls System.exit(0). A security manager that refuses exits turns that call
		// into an exception the test can catch, and letting every other permission through keeps
		// the run going. The finally block restores the previous manager.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The splash also kills its own pid, and ShadowProcess records that.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
