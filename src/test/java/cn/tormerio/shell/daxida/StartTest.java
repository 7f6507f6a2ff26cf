/*
 * Launches the app against the stub and checks the tab flow end to end: the first tab shows the
 * photo gallery, and the second and third buttons of the tab bar bring up links and videos.
 */
package cn.tormerio.shell.daxida;

import static cn.tormerio.Host.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tabserver.TabServer;

/** The launcher shows the first tab with the stub's photos; the tab buttons switch tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void showsTheThreeTabs() throws Exception {
		TabServer server = serve();
		AppsSplashActivity app = launch();
		assertTrue(AppsSplashActivity.screenWidth > 0);
		// Waits for the pager's position text, which appears once the photo reply is in.
		idleUntil(() -> texts(app.getWindow().getDecorView()).contains("1 / 6"));
		String screen = texts(app.getWindow().getDecorView());
		// The title bar comes first in the collected texts, so startsWith shows which tab is on
		// screen.
		assertTrue(screen, screen.startsWith("Photos\n") && screen.contains("Harbour at dawn\n"));
		ViewGroup bar = app.findViewById(R.id.apps_tab_bar);
		bar.getChildAt(1).performClick();
		idleUntil(() -> texts(app.getWindow().getDecorView()).contains("Link 4"));
		assertTrue(texts(app.getWindow().getDecorView()).startsWith("Links\n"));
		bar.getChildAt(2).performClick();
		idleUntil(() -> texts(app.getWindow().getDecorView()).contains("Video 4"));
		assertTrue(texts(app.getWindow().getDecorView()).startsWith("Videos\n"));
		server.stop();
	}
}
