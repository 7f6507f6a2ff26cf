/*
 * Checks ImageUtils against the stub server with the app launched, so the image loader is set up
 * as the app sets it. It covers fitted loading into views, a blocking bitmap fetch and time-based
 * photo names.
 */
package cn.tormerio.base.utilities;

import static cn.tormerio.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tabserver.TabServer;

/** ImageUtils' public calls, with the image loader the app sets up. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

	/** imageFitload fills each view (pictures only), imageLoadRe gives the bitmap. */
	@Test
	public void loadsPictures() throws Exception {
		TabServer server = serve();
		Activity app = launch();
		String url = server.address() + "/pics/v3.png";
		ImageView none = new ImageView(app), fit = new ImageView(app), twin = new ImageView(app);
		// An address without a picture extension is expected to be left alone: no request is made
		// and no drawable is set, as checked at the end.
		ImageUtils.imageFitload(app, none, server.address() + "/pics/v3", 16, 12);
		ImageUtils.imageFitload(app, fit, url, 16, 12);
		ImageUtils.imageFitload(app, twin, url, 16, 12);
		idleUntil(() -> fit.getDrawable() != null && twin.getDrawable() != null);
		Bitmap[] sync = new Bitmap[1];
		// imageLoadRe blocks, so it runs on its own thread and the test joins that thread.
		Thread t = new Thread(() -> sync[0] = ImageUtils.imageLoadRe(url));
		t.start();
		t.join();
		assertEquals(32, sync[0].getWidth());
		assertNull(none.getDrawable());
		assertFalse(server.requests.contains("/pics/v3"));
		server.stop();
	}

	/** createPhotoName is now as yyyyMMddHHmmss.jpg. */
	@Test
	public void namesPhotoByTime() {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		// The name is bracketed by timestamps taken before and after the call, so a clock tick
		// during the call still passes.
		String from = f.format(new Date()), name = ImageUtils.createPhotoName(), to = f.format(new Date()) + ".jpg";
		assertTrue(name, name.matches("\\d{14}\\.jpg") && name.compareTo(from) >= 0 && name.compareTo(to) <= 0);
	}
}
