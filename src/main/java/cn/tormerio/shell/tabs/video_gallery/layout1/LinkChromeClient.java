/*
 * Requests focus for the link fragment's web view on each progress update, then lets the default
 * chrome client handle the progress.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LinkChromeClient extends WebChromeClient {

	LinkChromeClient(SQLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.webView.requestFocus();
		super.onProgressChanged(view, newProgress);
	}

	final SQLink_Web_Info_TabLayout1LinkFragment fragment;
}
