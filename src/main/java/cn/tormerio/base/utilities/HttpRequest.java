/*
 * Sends a URL-encoded form by POST on a new thread for each call and reports either the reply body
 * or an error text to a listener on the main thread. send builds and performs the request and
 * throws for any status other than 200, post catches the exception, and finish passes either
 * outcome through the main-looper handler. On success the posted url is handed back as the tag.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单POST请求，后台线程执行，结果回到主线程
 */
public class HttpRequest {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public HttpRequest(Context context) {
	}

	public void post(final HttpRequestListener listener, final String url, final Map<String, String> params) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String body = send(url, params);
					finish(listener, url, body, null);
				} catch (Exception e) {
					// The error text is the exception's toString, for example java.lang.Exception:
					// HTTP 404 for a 404 reply.
					finish(listener, url, null, String.valueOf(e));
				}
			}
		}).start();
	}

	// body on HTTP 200, else an exception with the code
	private static String send(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Pairs are joined with & in the map's iteration order: {a=1, b=x y} iterated in
				// that order gives a=1&b=x+y, since URLEncoder turns a space into +. A null value
				// is sent as an empty string.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		byte[] data = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + code);
			}
			// Reached only on 200; readBytes closes the input stream, and disconnect in finally
			// runs whether this returns or throws.
			return new String(ParseUtils.readBytes(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private void finish(final HttpRequestListener listener, final String url, final String body, final String error) {
		mHandler.post(new Runnable() {
			public void run() {
				// Runs on the main thread, and error is null exactly when send returned a body.
				if (error == null) {
					listener.httpRequestDidFinish(HttpRequest.this, url, body);
				} else {
					listener.httpRequestDidFail(HttpRequest.this, error);
				}
			}
		});
	}
}
