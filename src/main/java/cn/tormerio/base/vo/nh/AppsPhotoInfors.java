/*
 * Turns a JSON array of photo entries into AppsPhotoInfors objects. Each JSON object yields one
 * entry with its title and brief description, plus a PhotoGalleryDetailVO holding pictureURL when
 * a photoGalleryDetailVO object is present. Entries are then read through the getters only.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册图片信息
 */
public class AppsPhotoInfors {

	private String title;
	private String briefDescription;
	private PhotoGalleryDetailVO mPhotoGalleryDetailVO;

	/** empty list for null */
	public static ArrayList<AppsPhotoInfors> createListFromJSONArray(JSONArray array) {
		ArrayList<AppsPhotoInfors> list = new ArrayList<AppsPhotoInfors>();
		// A null array yields an empty list rather than null, and non-object elements are skipped,
		// so the list can be shorter than the array.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			AppsPhotoInfors info = new AppsPhotoInfors();
			info.title = obj.optString("title");
			info.briefDescription = obj.optString("briefDescription");
			JSONObject detail = obj.optJSONObject("photoGalleryDetailVO");
			if (detail != null) {
				// Without that object the detail stays null, so callers of
				// getmPhotoGalleryDetailVO must check for it.
				info.mPhotoGalleryDetailVO = new PhotoGalleryDetailVO(detail.optString("pictureURL"));
			}
			list.add(info);
		}
		return list;
	}

	public String getTitle() {
		return title;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public PhotoGalleryDetailVO getmPhotoGalleryDetailVO() {
		return mPhotoGalleryDetailVO;
	}
}
