/*
 * Drives the photo tab through the launcher against the stub server. It covers loading and swiping
 * the pager, opening the zoom page and returning, sharing, the empty and offline screens, the
 * cache fallback and a late reply. The helpers read the screen as text, count the requests the
 * stub logged for an exact path, and build the resized picture path the app asks for at this
 * screen width.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout1;

import static cn.tormerio.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.shell.daxida.AppsSplashActivity;
import cn.tormerio.shell.daxida.R;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tabserver.TabServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoTabTest {
	AppsSplashActivity app;
	TabServer server;

	String screen() { return texts(app.getWindow().getDecorView()); }
	void start(String shown) { app = launch(); idleUntil(() -> screen().contains(shown)); }
	ViewPager pager() { return app.findViewById(R.id.photo_view_pager); }
	long got(String path) { return server.requests.stream().filter(path::equals).count(); }
	/**
	 * Path of photo i as fetched for the pager: its file name with the screen width and the
	 * fitScreenWidth value appended.
	 */
	String pic(int i) { return "/pics/p" + i + "_r" + AppsSplashActivity.screenWidth + "x" + CommonUtils.fitScreenWidth(app, 1.3913044f) + ".png"; }

	/** The photos load into the pager; a swipe moves the texts, loads the pictures around and frees the rest. */
	@Test
	public void loadsAndSwipes() throws Exception {
		server = serve();
		start("1 / 6");
		// The first request must be the photo list for tab photo1; the query part is dropped
		// before comparing.
		assertEquals("/Apps123/tabs_getTheFirstPictureBackUp.action", server.requests.get(0).split("\\?")[0]);
		assertTrue(server.requests.get(0).contains("customizeTabId=photo1"));
		assertTrue(screen(), screen().contains("Harbour at dawn\n"));
		ImageView first = (ImageView) pager().getChildAt(0);
		// With page 1 shown, pictures up to the third are fetched but not the fourth, so only
		// pages near the current one load.
		idleUntil(() -> first.getDrawable() != null && got(pic(3)) == 1);
		assertEquals(0, got(pic(4)));
		pager().setCurrentItem(5);
		idleUntil(() -> screen().contains("6 / 6") && got(pic(4)) == 1 && got(pic(6)) == 1);
		assertTrue(screen().contains("Night\n") && screen().contains("Lanterns over the river.\n"));
		assertNull(first.getDrawable());
		pager().setCurrentItem(0);
		// Returning fetches photo 1 a second time, because its bitmap was freed rather than kept.
		idleUntil(() -> got(pic(1)) == 2);
		server.stop();
	}

	/** A tap opens the zoom page, Back returns to the page; sharing carries title, cut text and the cached picture. */
	@Test
	public void zoomsAndShares() throws Exception {
		server = serve();
		start("1 / 6");
		pager().setCurrentItem(1);
		idleUntil(() -> screen().contains("2 / 6"));
		app.findViewById(R.id.shareButton).performClick();
		Intent send = shared("Old town");
		// Before the picture has been opened at full size nothing is cached, so the share carries
		// text only.
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Old town 清晨的老城") && text.endsWith("......(from Daxida)"));
		// The text is cut to at most 140 counted characters, ending in an ellipsis and the app
		// tag.
		assertTrue(text, CommonUtils.getWordCount(text) <= 140 && CommonUtils.getWordCount(text) > 125);
		pager().getChildAt(1).performClick();
		idleUntil(() -> zoom() instanceof AppsImageView && ((AppsImageView) zoom()).getImageViewDrawable() != null);
		// The zoom page asks for the original picture, without the size suffix.
		assertEquals(1, got("/pics/p2.png"));
		// Only the title bar and the tab buttons remain as text: "Photos" appears twice, once as
		// the title and once as the button.
		assertEquals("Photos\nPhotos\nLinks\nVideos\n", screen());
		app.onBackPressed();
		idleUntil(() -> screen().contains("2 / 6"));
		assertEquals(1, pager().getCurrentItem());
		assertTrue(screen().contains("Old town\n"));
		app.findViewById(R.id.shareButton).performClick();
		send = shared("Old town");
		// After the zoom, the picture lies in cachedImages and is attached to the share.
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/cachedImages/p2.png"));
		text = send.getStringExtra(Intent.EXTRA_TEXT);
		// With a picture attached, the text limit drops to 110 counted characters.
		assertTrue(text, text.endsWith("......(from Daxida)") && CommonUtils.getWordCount(text) <= 110 && CommonUtils.getWordCount(text) > 95);
		server.stop();
	}

	View zoom() {
		View page = ((ViewGroup) app.findViewById(R.id.apps_content)).getChildAt(0);
		// The zoom page may be the image view itself or a layout wrapping it, so both shapes are
		// accepted.
		return page instanceof ViewGroup ? ((ViewGroup) page).getChildAt(0) : page;
	}

	Intent shared(String title) {
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(title, send.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return send;
	}

	/** A reply with no photos shows "No content"; a failed request hides the content and shows "No network". */
	@Test
	public void showsEmptyAndNoNetwork() throws Exception {
		// Points the stub at an empty data directory so that its photo list is empty; the property
		// is cleared right after start, so later servers use the real data.
		System.setProperty("stubs.dir", Files.createTempDirectory("nodata").toString());
		try {
			server = serve();
		} finally {
			System.clearProperty("stubs.dir");
		}
		start("No content");
		server.stop();
		start("No network");
		assertFalse(app.findViewById(R.id.photo_gallery_layout1_content).isShown());
	}

	/** With the cache on, a good reply is saved and shown again, pictures and all, when the request fails. */
	@Test
	public void showsTheCacheOnFailure() throws Exception {
		// OpenCache in cache.data switches the reply cache on before the first, good launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("cache.data", 0).edit().putBoolean("OpenCache", true).commit();
		server = serve();
		start("1 / 6");
		server.stop();
		// the same address again, its photo list failing (not UTF-8: HTTP 500), its pictures served
		Path data = Files.createDirectories(Files.createTempDirectory("failing").resolve("data"));
		Files.write(data.resolve("photos-photo1.json"), new byte[] {(byte) 0xff});
		Files.createSymbolicLink(data.resolve("pics"), Paths.get("stubs/data/pics").toAbsolutePath());
		System.setProperty("stubs.dir", data.getParent().toString());
		// Restarts on the old port taken from the address, because the app's saved server setting
		// still points there.
		server = TabServer.start(Integer.parseInt(server.address().replaceAll(".*:", "")));
		System.clearProperty("stubs.dir");
		start("1 / 6");
		assertTrue(screen().contains("Harbour at dawn\n"));
		assertFalse(screen().contains("No network"));
		idleUntil(() -> ((AppsImageView) pager().getChildAt(0)).getImageViewDrawable() != null);
		server.stop();
	}

	/** A reply that comes after the screen is closed is dropped. */
	@Test
	public void dropsAReplyAfterClose() throws Exception {
		server = serve();
		start("1 / 6");
		Photo_GalleryLayout1Fragment page = (Photo_GalleryLayout1Fragment) app.getSupportFragmentManager().findFragmentById(R.id.apps_content);
		// The activity is destroyed first, so the reply handler must return without touching the
		// removed views; the test passes when nothing throws.
		started.pause().stop().destroy();
		page.httpRequestDidFinish(null, "u", "apps123callback([])");
		server.stop();
	}
}
