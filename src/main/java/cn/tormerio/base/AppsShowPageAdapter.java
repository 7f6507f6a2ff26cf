/*
 * Feeds a ViewPager from a caller-owned list of AppsImageView pages, where the object that stands
 * for each page is the page's view itself. setCount swaps the list and asks the pager to re-check
 * its pages, which getItemPosition answers by looking each shown view up in the new list.
 */
package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsShowImageViewListener;

import java.util.ArrayList;

/**
 * 图片翻页适配器：每页一个 AppsImageView，点击回调 didClick。
 */
public class AppsShowPageAdapter extends PagerAdapter {

	private ArrayList<AppsImageView> mViews;
	private AppsShowImageViewListener mListener;

	public AppsShowPageAdapter(Context context, ArrayList<AppsImageView> views) {
		mViews = views;
	}

	public void setAppsShowImageViewListener(AppsShowImageViewListener listener) {
		mListener = listener;
	}

	public void setCount(ArrayList<AppsImageView> views) {
		mViews = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// A view that still has a parent is taken out of it first, because addView throws when the
		// child already has a parent.
		AppsImageView view = mViews.get(position);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mListener is read when the tap happens, so a listener set after the page was
				// built still gets the taps.
				if (mListener != null) {
					mListener.didClick(v, position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 列表换成新的视图后，旧页一律重建 */
	@Override
	public int getItemPosition(Object object) {
		// A view still in the list keeps its page at its new index, and a view missing from it
		// gets POSITION_NONE and is destroyed; swapping [a, b, c] for [b, c] moves b to 0 and c to
		// 1 and drops a.
		return mViews.contains(object) ? mViews.indexOf(object) : POSITION_NONE;
	}
}
