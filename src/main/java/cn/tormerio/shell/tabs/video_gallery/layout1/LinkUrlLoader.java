/*
 * Receives a link URL, loads it into the link fragment's web view and records it as the current
 * URL.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import cn.tormerio.base.utilities.ResultConsumer;
import cn.tormerio.base.utilities.CommonUtils;

final class LinkUrlLoader implements ResultConsumer {

	LinkUrlLoader(SQLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(Object obj) {
		try {
			String linkUrl = CommonUtils.objToString(obj);
			if (!CommonUtils.stringIsEmpty(linkUrl)) {
				if (!CommonUtils.isEqual(fragment.currentUrl, linkUrl)) {
					if (!linkUrl.contains("http://") && !linkUrl.contains("https://")) {
						StringBuffer buffer = new StringBuffer();
						buffer.append("http://").append(linkUrl);
						linkUrl = buffer.toString();
					}
					fragment.currentUrl = linkUrl;
				}
			}
			fragment.webView.loadUrl(linkUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final SQLink_Web_Info_TabLayout1LinkFragment fragment;
}
