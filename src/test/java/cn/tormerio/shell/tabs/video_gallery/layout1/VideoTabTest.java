/*
 * Opens the video tab from the launcher against the stub and checks the pull-to-refresh grid. It
 * covers page 1 in two columns, pulling up to append the next page and pulling down to reload page
 * 1, a tap opening the video, a failed pull, and broken or late replies. Each test starts from the
 * third tab button with four cells shown, and the stub's request log shows which page was asked
 * for.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import static cn.tormerio.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;
import cn.tormerio.base.vo.VideoPageListInfo;
import cn.tormerio.shell.daxida.*;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tabserver.TabServer;

/** The video tab, opened from the launcher, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
	TabServer server;
	AppsSplashActivity app;
	PullToRefreshGridView ptr;
	GridView grid;

	@Before
	public void open() throws Exception {
		server = serve();
		app = launch();
		((ViewGroup) app.findViewById(R.id.apps_tab_bar)).getChildAt(2).performClick();
		// The grid view is assigned inside the wait because it exists only once the tab has been
		// built.
		idleUntil(() -> (ptr = app.findViewById(R.id.listView1)) != null && ptr.getRefreshableView().getChildCount() == 4);
		grid = ptr.getRefreshableView();
	}

	@After
	public void close() {
		server.stop();
	}

	void pull(int dy, int n) {
		// A synthetic drag at x 100: down at y 200, three moves to 200 + dy/10, 200 + dy/5 and 200
		// + dy, then up at y 0. With dy -300 the moves go to 170, 140 and -100, which is an upward
		// pull.
		int[] ys = {200, 200 + dy / 10, 200 + dy / 5, 200 + dy, 0};
		for (int i = 0; i < 5; i++) ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == 4 ? 1 : 2, 100, ys[i], 0));
		assertTrue(ptr.isRefreshing());
		// Waits until the refresh ends and the grid holds n items.
		idleUntil(() -> !ptr.isRefreshing() && grid.getCount() == n);
	}

	String titles() {
		String s = "";
		for (int i = 0; i < grid.getCount(); i++) s += ((VideoPageListInfo) grid.getItemAtPosition(i)).getTitle() + ",";
		return s;
	}

	long posts(int page) {
		// Counts list requests for video1 with exactly this current value; the regex stops
		// current=1 from also matching current=12.
		return server.requests.stream().filter(r -> r.startsWith("/Apps123/mctab_searchPhotoInfo.action?")
				&& r.contains("customizeTabId=video1") && r.matches(".*[?&]current=" + page + "(&.*|$)")).count();
	}

	ImageView image(int i) {
		return grid.getChildAt(i).findViewById(R.id.video_gallery_layout1_image_left);
	}

	/** Page 1 fills the two-column grid, titles and pictures. */
	@Test
	public void pageOneFillsTwoColumns() {
		idleUntil(() -> image(0).getDrawable() != null && image(1).getDrawable() != null
				&& image(2).getDrawable() != null && image(3).getDrawable() != null);
		assertEquals(1, posts(1));
		assertEquals(2, grid.getNumColumns());
		// Item 1 beside item 0 on the top row, with item 2 below them, shows that the grid has two
		// columns.
		assertTrue(grid.getChildAt(1).getLeft() > 0 && grid.getChildAt(1).getTop() == 0 && grid.getChildAt(2).getTop() > 0);
		assertEquals("Video 1\nVideo 2\nVideo 3\nVideo 4\n", texts(grid));
	}

	/** Pull up appends page 2, pull down reloads page 1. */
	@Test
	public void pullUpAppendsPullDownReloads() {
		pull(-300, 8);
		assertEquals(1, posts(2));
		assertEquals("Video 1,Video 2,Video 3,Video 4,Video 5,Video 6,Video 7,Video 8,", titles());
		pull(300, 4);
		assertEquals(2, posts(1));
		assertEquals("Video 1,Video 2,Video 3,Video 4,", titles());
	}

	/** A tap starts ACTION_VIEW for the video's URL, http:// added, https kept. */
	@Test
	public void tapOpensVideo() {
		for (int i = 0; i < 3; i++) {
			grid.getChildAt(i).findViewById(R.id.video_gallery_layout1_left).performClick();
			Intent it = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, it.getAction());
			// The stub's address starts with http, so substring(4) keeps the part after the
			// scheme; the third video's URL is expected with https.
			assertEquals((i == 2 ? "https" : "http") + server.address().substring(4) + "/videos/v" + (i + 1) + ".mp4", it.getDataString());
		}
	}

	/** A failed pull ends the refresh, the grid stays; the next pull asks that page again. */
	@Test
	public void failedPullEndsRefreshKeepsGrid() throws Exception {
		String at = server.address();
		server.stop();
		pull(-300, 4);
		assertEquals("Video 1,Video 2,Video 3,Video 4,", titles());
		assertEquals("Video 1\nVideo 2\nVideo 3\nVideo 4\n", texts(grid));
		server = TabServer.start(Integer.parseInt(at.replaceAll(".*:", "")));
		// On the restarted port the pull asks for page 2 again, since the failed attempt did not
		// advance the page.
		pull(-300, 8);
		assertEquals(1, posts(2));
	}

	/** A reply that doesn't parse leaves the grid; one that comes after the screen is closed is dropped. */
	@Test
	public void brokenOrLateReplyIsDropped() {
		Video_GalleryLayout1Fragment page = (Video_GalleryLayout1Fragment) app.getSupportFragmentManager().findFragmentById(R.id.apps_content);
		// A cut-off JSON body must leave the grid unchanged.
		page.httpRequestDidFinish(null, "u", "apps123callback({\"pageList\":[");
		assertEquals("Video 1,Video 2,Video 3,Video 4,", titles());
		started.pause().stop().destroy();
		page.httpRequestDidFinish(null, "u", "apps123callback({\"current\":1,\"pageList\":[]})");
	}
}
