/*
 * Full-screen picture page: builds a black AppsImageView, starts loading the image from the "url"
 * argument, and sets the page title from "showTitle" each time the page resumes.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout1;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.views.AppsImageView;

import java.util.HashMap;

/**
 * 图片大图页：显示参数 "url" 的图片（存到 cachedImages 供分享），标题为 "showTitle"。
 */
public class Photo_GalleryLayout1_Detail_Zoom_Fragment extends AppsNormalFragment {

	private AppsImageView mImageView;

	/**
	 * Both parameters go unused; the page depends only on its arguments Bundle, which must be set
	 * before onCreateView runs.
	 */
	public Photo_GalleryLayout1_Detail_Zoom_Fragment(Photo_GalleryLayout1Fragment parent, int index) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mImageView = new AppsImageView(getActivity());
		mImageView.setBackgroundColor(Color.BLACK);
		mImageView.startLoadImage(getArguments().getString("url"), 0, true, new HashMap<String, Object>());
		return mImageView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getArguments().getString("showTitle"));
	}
}
