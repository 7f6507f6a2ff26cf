/*
 * Gets the page view and its position when a page of AppsShowPageAdapter is tapped.
 */
package cn.tormerio.base.views;

import android.view.View;

/**
 * 图片被点击
 */
public interface AppsShowImageViewListener {

	void didClick(View view, int index);
}
