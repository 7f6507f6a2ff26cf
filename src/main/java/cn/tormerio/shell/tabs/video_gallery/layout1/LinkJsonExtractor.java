/*
 * Reads the "link" string out of a JSON text and returns it as its result. The link fragment hands
 * it to CallbackRunner.call with a WebUrlLoader, which loads the value it returns.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import cn.tormerio.base.utilities.ResultProducer;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkJsonExtractor implements ResultProducer {
    final SQLink_Web_Info_TabLayout1LinkFragment fragment;
    private final String json;

    LinkJsonExtractor(SQLink_Web_Info_TabLayout1LinkFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public final Object callback() {
        String link = null;
        try {
            link = new JSONObject(json).getString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when the text is not valid JSON or has no "link" string. In that case the exception
        // is only printed.
        return link;
    }
}
