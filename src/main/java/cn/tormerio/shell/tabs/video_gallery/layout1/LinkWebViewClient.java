/*
 * Ties web view page events to the link fragment's controls: the progress bar is shown when a page
 * starts loading and hidden when it finishes.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.shell.daxida.R;

final class LinkWebViewClient extends WebViewClient {

	LinkWebViewClient(SQLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.i("gg", "onPageFinished");
		super.onPageFinished(view, url);
		fragment.appsFragmentProgressBartINVISIBLE();

		// After each finished page, the forward and back buttons each get their pressed drawable
		// when the web view can move that way and their normal drawable otherwise.
		if (fragment.webView.canGoForward()) {
			fragment.forwardButton.setBackgroundResource(R.drawable.web_forward_press);
		} else {
			fragment.forwardButton.setBackgroundResource(R.drawable.web_forward_normal);
		}

		if (fragment.webView.canGoBack()) {
			fragment.backButton.setBackgroundResource(R.drawable.web_back_press);
		} else {
			fragment.backButton.setBackgroundResource(R.drawable.web_back_normal);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.appsFragmentProgressBarVisiable();
		Log.i("gg", "onPageStarted");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("gg", "shouldOverrideUrlLoading");
		// Defers to the default client, so the web view loads the URL itself; this override only
		// adds logging.
		return super.shouldOverrideUrlLoading(view, url);
	}

	final SQLink_Web_Info_TabLayout1LinkFragment fragment;
}
