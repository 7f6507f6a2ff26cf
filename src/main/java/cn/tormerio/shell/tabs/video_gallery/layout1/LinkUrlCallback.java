/*
 * Parses the stored JSON text and returns its "link" string. A parse error or a missing "link" key
 * is caught and logged, and the method then returns null.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import cn.tormerio.base.utilities.ResultProducer;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkUrlCallback implements ResultProducer {

	LinkUrlCallback(SQLink_Web_Info_TabLayout1LinkFragment fragment, String jsonData) {
		this.fragment = fragment;
		this.jsonData = jsonData;
	}

	@Override
	public Object callback() {
		String link = null;
		try {
			JSONObject object = new JSONObject(jsonData);
			link = object.getString("link");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return link;
	}

	private final SQLink_Web_Info_TabLayout1LinkFragment fragment;
	private final String jsonData;
}
