package cn.tormerio.base;

import android.support.v4.app.Fragment;

import cn.tormerio.base.vo.AppsFragmentInfo;

/**
 * A page shown in a tab's navigation container: it knows its tab and reaches the title bar.
 */
public class AppsNormalFragment extends Fragment {

	/** 所属栏目，由导航容器交给 */
	public AppsFragmentInfo fragmentInfo;

	public NavigationFragment navigationFragment;

	public void setTitle(String title) {
		navigationFragment.setTitle(title);
	}

	public void appsFragmentProgressBarVisiable() {
		navigationFragment.setProgressVisible(true);
	}

	public void appsFragmentProgressBartINVISIBLE() {
		navigationFragment.setProgressVisible(false);
	}
}
