/*
 * Launcher activity that builds three tabs and a row of equal-width buttons to switch between
 * them. Each tab is a NavigationFragment wrapping a root fragment for photos, web links or videos.
 * onCreate records the screen width and initialises the shared image loader before any tab loads
 * pictures, then shows tab 0. showTab hides the current tab and shows the chosen one in a single
 * fragment transaction, and Back goes first to the shown tab's own stack.
 */
package cn.tormerio.shell.daxida;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.NavigationFragment;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.tabs.photo_gallery.layout1.Photo_GalleryLayout1Fragment;
import cn.tormerio.shell.tabs.video_gallery.layout1.SQLink_Web_Info_TabLayout1Fragment;
import cn.tormerio.shell.tabs.video_gallery.layout1.Video_GalleryLayout1Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 启动页：三个栏目（图片、网页链接、视频），标题栏在上，栏目按钮在下。
 */
public class AppsSplashActivity extends FragmentActivity implements View.OnClickListener {

	/** 屏幕宽度（像素） */
	public static int screenWidth;

	private NavigationFragment[] mTabs;
	/**
	 * -1 means no tab has been shown yet, so the first showTab call skips the hiding step.
	 */
	private int mCurrentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The loader is a process-wide singleton, so a later launch reuses the configuration set
		// by the first one.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		setContentView(R.layout.activity_apps_splash);
		String[] titles = getResources().getStringArray(R.array.tab_titles);
		String[] ids = getResources().getStringArray(R.array.tab_ids);
		AppsRootFragment[] roots = { new Photo_GalleryLayout1Fragment(),
				new SQLink_Web_Info_TabLayout1Fragment(), new Video_GalleryLayout1Fragment() };
		LinearLayout tabBar = (LinearLayout) findViewById(R.id.apps_tab_bar);
		mTabs = new NavigationFragment[roots.length];
		for (int i = 0; i < roots.length; i++) {
			// Titles and ids are matched to roots by index, so both resource arrays need at least
			// three entries.
			mTabs[i] = new NavigationFragment(roots[i], new AppsFragmentInfo(titles[i], ids[i]));
			Button button = new Button(this);
			button.setText(titles[i]);
			button.setTag(i);
			button.setOnClickListener(this);
			tabBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		showTab(0);
	}

	/** 切换栏目 */
	public void showTab(int index) {
		if (index == mCurrentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mCurrentTab >= 0) {
			mTabs[mCurrentTab].showTab(ft, false);
		}
		mTabs[index].showTab(ft, true).commit();
		mCurrentTab = index;
	}

	public void onClick(View v) {
		showTab((Integer) v.getTag());
	}

	@Override
	public void onBackPressed() {
		// The shown tab gets the first chance to pop its own page; only when it has nothing to pop
		// does the activity handle Back itself.
		if (!mTabs[mCurrentTab].popBack()) {
			super.onBackPressed();
		}
	}
}
