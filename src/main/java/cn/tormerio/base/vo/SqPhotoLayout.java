/*
 * One page of web-link results parsed by hand from JSON, giving the current page, a count and a
 * list of entries.
 */
package cn.tormerio.base.vo;

import cn.tormerio.base.vo.nh.PageListChildst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网页链接列表的一页
 */
public class SqPhotoLayout {

	private int current;
	private int count;
	private ArrayList<PageListChildst> pageList = new ArrayList<PageListChildst>();

	/** null for null */
	public static SqPhotoLayout createListFromJSONObject(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		SqPhotoLayout layout = new SqPhotoLayout();
		// optInt gives 0 for a field that is missing or not a number.
		layout.current = obj.optInt("current");
		layout.count = obj.optInt("count");
		JSONArray array = obj.optJSONArray("pageList");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Array items that are not objects are skipped, and optString gives an empty string
			// for a missing field, so [{"title":"a"}, 5] yields one entry with an empty URL and an
			// empty picture1.
			if (item != null) {
				layout.pageList.add(new PageListChildst(item.optString("URL"), item.optString("title"),
						item.optString("picture1")));
			}
		}
		return layout;
	}

	public int getCurrent() {
		return current;
	}

	public int getCount() {
		return count;
	}

	public ArrayList<PageListChildst> getPageList() {
		return pageList;
	}
}
