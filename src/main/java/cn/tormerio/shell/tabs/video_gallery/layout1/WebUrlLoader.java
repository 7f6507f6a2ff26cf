package cn.tormerio.shell.tabs.video_gallery.layout1;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ResultConsumer;

final class WebUrlLoader implements ResultConsumer {
    final SQLink_Web_Info_TabLayout1LinkFragment fragment;

    WebUrlLoader(SQLink_Web_Info_TabLayout1LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object result) {
        try {
            String url = CommonUtils.objToString(result);
            if (!CommonUtils.stringIsEmpty(url) && !CommonUtils.isEqual(fragment.currentUrl, url)) {
                // 没有协议头时补上 http://
                if (!url.contains("http://") && !url.contains("https://")) {
                    StringBuffer buffer = new StringBuffer();
                    url = buffer.append("http://").append(url).toString();
                }
                fragment.currentUrl = url;
            }
            // loadUrl runs in every case, including an empty or unchanged value; only the prefix
            // and currentUrl depend on the check above. Any exception is printed.
            fragment.webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
