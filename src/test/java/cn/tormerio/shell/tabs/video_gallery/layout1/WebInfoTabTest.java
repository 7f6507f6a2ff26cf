package cn.tormerio.shell.tabs.video_gallery.layout1;

import static android.view.MotionEvent.*;
import static cn.tormerio.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.daxida.AppsSplashActivity;
import cn.tormerio.shell.daxida.R;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import tabserver.TabServer;

/** The web-info tab and its link page, through the app against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WebInfoTabTest {
	TabServer server;
	AppsSplashActivity app;
	AppsRefreshListView list;

	@Before public void start() throws Exception { server = serve(); }
	@After public void stop() { server.stop(); }

	String screen() { return texts(app.getWindow().getDecorView()); }

	List<String> pages() {
		return List.copyOf(server.requests).stream().filter(r -> r.contains("mctab"))
				.map(r -> r.replaceAll(".*current=(\\d+).*", "$1")).collect(Collectors.toList());
	}

	void tab(String expect) {
		app = launch();
		((ViewGroup) app.findViewById(R.id.apps_tab_bar)).getChildAt(1).performClick();
		idleUntil(() -> screen().contains(expect));
		list = app.findViewById(R.id.sqlink_web_info_layout1_listView);
	}

	void tapFooter() { list.getAdapter().getView(list.getCount() - 1, null, list).performClick(); }

	void more(String expect) {
		tapFooter();
		idleUntil(() -> { list.setSelection(list.getCount() - 2); return screen().contains(expect); });
	}

	void touch(int action, int y) { list.dispatchTouchEvent(obtain(0, 0, action, 100, y, 0)); }

	void pull(int from, int to) {
		touch(ACTION_DOWN, from);
		for (int y = from + 10; y <= to; y += 10) touch(ACTION_MOVE, y);
		touch(ACTION_UP, to);
	}

	View row(String title) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(title + "\n")) return list.getChildAt(i);
		return null;
	}

	WebView open(String title, int cell) {
		idleUntil(() -> (list = app.findViewById(R.id.sqlink_web_info_layout1_listView)) != null && row(title) != null);
		row(title).findViewById(cell).performClick();
		idleUntil(() -> app.findViewById(R.id.webView) != null);
		assertTrue(screen().startsWith("Links\n"));
		return app.findViewById(R.id.webView);
	}

	int image(int id) { return shadowOf(app.findViewById(id).getBackground()).getCreatedFromResId(); }

	/** Page 1 shows in rows of two, titles shown, pictures requested. */
	@Test
	public void showsPageOneInRowsOfTwo() {
		tab("Link 4");
		assertEquals("Link 1\nLink 2\n", texts(row("Link 1")));
		assertEquals("Link 3\nLink 4\n", texts(row("Link 3")));
		assertEquals(4, list.getCount());
		assertEquals(List.of("1"), pages());
		idleUntil(() -> List.copyOf(server.requests).stream().filter(r -> r.matches("/pics/w[1-4].png")).count() == 4);
	}

	/** Load more appends pages 2 and 3, then asks no further; a pull reloads page 1. */
	@Test
	public void loadsMoreUntilTheLastPageAndRefreshes() {
		tab("Link 4");
		more("Link 7\nLink 8\nLoad more\n");
		more("Link 9\nNo more\n");
		tapFooter();
		list.setSelection(1);
		idleUntil(() -> list.getFirstVisiblePosition() == 1);
		pull(150, 400);
		idleUntil(() -> list.getCount() == 4);
		assertEquals(List.of("1", "2", "3", "1"), pages());
		assertTrue(screen().contains("Link 1\nLink 2\nLink 3\nLink 4\n"));
	}

	/** A right and a left cell push the link page with their link (http:// added), tab title. */
	@Test
	public void tappingACellOpensItsLink() {
		tab("Link 4");
		WebView web = open("Link 2", R.id.sqlink_web_info_layout1_right);
		assertEquals(server.address() + "/pages/link2.html", shadowOf(web).getLastLoadedUrl());
		app.onBackPressed();
		web = open("Link 3", R.id.sqlink_web_info_layout1_left);
		assertEquals("https://example.org/link3", shadowOf(web).getLastLoadedUrl());
	}

	/** Buttons act on the web view, images follow its history, progress shows while loading. */
	@Test
	public void linkPageButtonsAndProgress() {
		tab("Link 4");
		WebView web = open("Link 1", R.id.sqlink_web_info_layout1_left);
		View progress = app.findViewById(R.id.navigation_progress);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertEquals(R.drawable.web_back_normal, image(R.id.backwardButton));
		client.onPageStarted(web, "a", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).pushEntryToHistory("a");
		shadowOf(web).pushEntryToHistory("b");
		client.onPageFinished(web, "b");
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(R.drawable.web_back_press, image(R.id.backwardButton));
		assertEquals(R.drawable.web_forward_normal, image(R.id.forwardButton));
		app.findViewById(R.id.forwardButton).performClick();
		app.findViewById(R.id.backwardButton).performClick();
		client.onPageFinished(web, "a");
		assertEquals(R.drawable.web_back_normal, image(R.id.backwardButton));
		assertEquals(R.drawable.web_forward_press, image(R.id.forwardButton));
		app.findViewById(R.id.forwardButton).performClick();
		app.findViewById(R.id.refreshButton).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	/** Failure shows "No content" with cache off, the earlier saved layout with OpenCache on. */
	@Test
	public void failureShowsEmptyViewOrCachedLayout() {
		tab("Link 4");
		server.stop();
		tab("No content");
		assertFalse(screen().contains("Link 1"));
		app.getSharedPreferences("cache.data", 0).edit().putBoolean("OpenCache", true).commit();
		tab("Link 1\nLink 2\nLink 3\nLink 4\n");
	}

	/** A failed load-more keeps the rows shown, once each: cache off, then on. */
	@Test
	public void failedLoadMoreKeepsTheRows() throws Exception {
		tab("Link 4");
		server.stop();
		failMore();
		assertTrue(screen().contains("Link 3\nLink 4\nLoad more\n"));
		server = serve();
		app.getSharedPreferences("cache.data", 0).edit().putBoolean("OpenCache", true).commit();
		tab("Link 4");
		more("Link 8\n");
		server.stop();
		failMore();
		assertEquals(6, list.getCount());
	}

	void failMore() {
		tapFooter();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The reply handler loads the wrapped link, http:// added, https kept; initData asks the server. */
	@Test
	public void replyHandlerLoadsTheLink() {
		tab("Link 4");
		WebView web = open("Link 1", R.id.sqlink_web_info_layout1_left);
		SQLink_Web_Info_TabLayout1LinkFragment page = (SQLink_Web_Info_TabLayout1LinkFragment)
				app.getSupportFragmentManager().findFragmentById(R.id.apps_content);
		page.httpRequestDidFinish(null, "u", "abcd({\"link\":\"example.org/a\"})");
		idleUntil(() -> "http://example.org/a".equals(shadowOf(web).getLastLoadedUrl()));
		page.httpRequestDidFinish(null, "u", "abcd({\"link\":\"https://example.org/b\"})");
		idleUntil(() -> "https://example.org/b".equals(shadowOf(web).getLastLoadedUrl()));
		page.initData();
		idleUntil(() -> server.requests.contains("/Apps123/tabs_getLinkWeb.action?customizeTabId=web1"));
	}

	/** The packaged demo reply is read and shown like a server reply, two per row. */
	@Test
	public void showsThePackagedDemoReply() {
		tab("Link 4");
		SQLink_Web_Info_TabLayout1Fragment page = (SQLink_Web_Info_TabLayout1Fragment)
				app.getSupportFragmentManager().findFragmentById(R.id.apps_content);
		page.ShowDamoData(page.ReadDemoDateText());
		idleUntil(() -> row("Demo link 5") != null);
		assertEquals("Demo link 1\nDemo link 2\n", texts(row("Demo link 1")));
		assertEquals("Demo link 3\nDemo link 4\n", texts(row("Demo link 3")));
		assertFalse(screen().contains("Link 1"));
	}

	/** A pull from a row short of the threshold does not refresh; a long one does. */
	@Test
	public void shortPullDoesNotRefresh() {
		tab("Link 4");
		pull(150, 200);
		assertEquals("Pull down to refresh\n", texts(list.getChildAt(0)));
		pull(150, 400);
		assertEquals("Loading…\n", texts(list.getChildAt(0)));
		// two rows leave the footer in view, so the touch may load page 2 as well
		idleUntil(() -> pages().lastIndexOf("1") == pages().size() - 1 && pages().size() > 1);
		assertEquals(2, Collections.frequency(pages(), "1"));
	}
}
