import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.evsara.snsutils.AppHost;

/**
 * The app's start here: mvn -q test -Dtest=Launch. Starts the game server stand-in, launches the
 * app from the launcher intent with a notification's extras, follows the splash into the game and
 * prints the app's log lines, each activity reached among them.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		AppHost.startServer();
		Bundle extras = new Bundle();
		extras.putString("notification", "daily_bonus");
		AppHost.launch(extras);
	}
}
