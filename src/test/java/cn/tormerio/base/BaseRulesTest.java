/*
 * Robolectric checks of the shared helpers the tabs rely on: character counting and byte-limited
 * cutting of text, HTML stripping, unwrapping of JSONP replies, the reply cache and the
 * asynchronous HTTP listener. Each test calls the helpers directly and compares concrete values,
 * and the HTTP test runs its own stub server on a free port.
 */
package cn.tormerio.base;

import static cn.tormerio.Host.idleUntil;
import static org.junit.Assert.*;

import android.content.Context;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.*;
import cn.tormerio.base.vo.SqPhotoLayout;
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tabserver.TabServer;

/** The rules the tabs rest on: text counting, JSONP, the cache, the HTTP callbacks. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void countsCutsAndFiltersText() {
		assertEquals(3, CommonUtils.getWordCount("中文ab")); // 1 + 1 + 1/2 + 1/2
		assertEquals(3, CommonUtils.getWordCount("中a b")); // 2.5 rounded up
		assertEquals("中a", CommonUtils.splitString("中a文b", 4)); // 文 would make 5 bytes
		assertEquals("中a文", CommonUtils.splitString("中a文b", 5));
		// A limit of 0 gives an empty string, and a limit larger than the text returns the text
		// whole.
		assertEquals("", CommonUtils.splitString("abc", 0));
		assertEquals("ab", CommonUtils.splitString("ab", 9));
		// Tags are removed first, then the &nbsp; and &amp; entities are decoded to a space and an
		// ampersand.
		assertEquals("Morning 船 & nets", CommonUtils.filterHtmlEncoding(
				CommonUtils.filterHtmlTag("<b>Morning</b>&nbsp;<i>船</i> &amp; nets")));
		assertEquals("<a> \"x\"", CommonUtils.filterHtmlEncoding("&lt;a&gt; &quot;x&quot;"));
	}

	@Test
	public void unwrapsJsonp() {
		// Only the wrapper name and its parentheses are cut away, so parentheses inside a string
		// value are kept.
		JSONObject o = ParseUtils.subStringToJSONObject("apps123callback({\"current\":2,\"t\":\"(x)\"})");
		assertEquals(2, o.optInt("current"));
		assertEquals("(x)", o.optString("t"));
		JSONArray a = ParseUtils.subStringToJSONArray("apps123callback([{\"title\":\"a\"},{}])");
		assertEquals(2, a.length());
		// An unclosed wrapper, a JSON kind that doesn't match the call (an object where an array
		// is asked for) and null input all give null rather than an exception.
		assertNull(ParseUtils.subStringToJSONObject("apps123callback(oops"));
		assertNull(ParseUtils.subStringToJSONArray("apps123callback({\"a\":1})"));
		assertNull(ParseUtils.subStringToJSONObject(null));
	}

	@Test
	public void cacheReplacesAndReadsBack() {
		CacheManager cm = CacheManager.defaultManager();
		String url = "http://h/Apps123/x.action";
		// Saving again under the same url and key replaces the earlier reply, and the callback
		// name in front is stripped when the cache is read.
		cm.saveAndClear(ctx, url, "p", "cb([{\"title\":\"old\"}])", 1);
		cm.saveAndClear(ctx, url, "p", "cb([{\"title\":\"new\",\"photoGalleryDetailVO\":{\"pictureURL\":\"x.png\"}}])", 1);
		ArrayList<AppsPhotoInfors> photos = cm.ReadPhotoGalleryCache(ctx, url, "p");
		assertEquals(1, photos.size());
		assertEquals("new", photos.get(0).getTitle());
		assertEquals("x.png", photos.get(0).getmPhotoGalleryDetailVO().getPictureURL());
		cm.saveAndClear(ctx, url, "w", "cb({\"current\":2,\"count\":5,\"pageList\":[{\"title\":\"L\",\"URL\":\"u\",\"picture1\":\"i\"}]})", 1);
		SqPhotoLayout layout = cm.ReadWebLinkDetailCache(ctx, url, "w");
		assertEquals(2, layout.getCurrent());
		assertEquals(5, layout.getCount());
		assertEquals("u", layout.getPageList().get(0).getURL());
		// A key that was never saved reads back as null, not as an empty list or an empty layout.
		assertNull(cm.ReadPhotoGalleryCache(ctx, url, "other"));
		assertNull(cm.ReadWebLinkDetailCache(ctx, url, "other"));
	}

	@Test
	public void httpCallsBackOnFinishAndFail() throws Exception {
		TabServer server = TabServer.start(0);
		String[] got = new String[2];
		HttpRequestListener l = new HttpRequestListener() {
			public void httpRequestDidFinish(HttpRequest r, String tag, String body) { got[0] = tag + " " + body; }
			public void httpRequestDidFail(HttpRequest r, String error) { got[1] = error; }
		};
		String url = server.address() + "/Apps123/mctab_searchPhotoInfo.action";
		Map<String, String> params = Map.of("customizeTabId", "web1", "current", "1");
		HttpRequest request = new HttpRequest(ctx);
		request.post(l, url, params);
		idleUntil(() -> got[0] != null);
		// The finish callback receives the request url as its tag, followed by the reply body.
		assertTrue(got[0].startsWith(url + " "));
		assertTrue(got[0].contains("Link 1"));
		assertNull(got[1]);
		// Once the server is stopped, the same request must reach httpRequestDidFail instead.
		server.stop();
		request.post(l, url, params);
		idleUntil(() -> got[1] != null);
		assertNotNull(got[1]);
	}
}
