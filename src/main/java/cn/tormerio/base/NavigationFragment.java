/*
 * Keeps a tab's pages in a list whose last entry is the page on screen, and runs the fragment
 * transactions that detach the old top and add or re-attach the new one. The two-argument
 * constructor seeds the list with the root page and gives it the tab info and a back-reference,
 * and pushNext and popBack change the list and the fragments together. Title and progress state
 * live in fields, so they can be set before the bar's views exist and are applied in onCreateView.
 */
package cn.tormerio.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.daxida.R;

import java.util.ArrayList;

/**
 * A tab's navigation container: its title bar with a progress bar, and a stack of pages shown one
 * at a time in the activity's content container. Pages behind the top one are detached, so they
 * keep their state until Back shows them again.
 */
public class NavigationFragment extends Fragment {

	/**
	 * Built by the two-argument constructor, the root sits at index 0 and popBack never removes
	 * it, so currentFragment always has a page.
	 */
	private final ArrayList<AppsNormalFragment> mStack = new ArrayList<AppsNormalFragment>();
	private AppsFragmentInfo mFragmentInfo;
	private String mTitle;
	private boolean mProgressVisible;
	private TextView mTitleView;
	private View mProgressBar;

	public NavigationFragment() {
	}

	public NavigationFragment(AppsRootFragment root, AppsFragmentInfo fragmentInfo) {
		mFragmentInfo = fragmentInfo;
		mTitle = fragmentInfo.getTitle();
		root.fragmentInfo = fragmentInfo;
		root.navigationFragment = this;
		mStack.add(root);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigation_title_bar, container, false);
		mTitleView = (TextView) view.findViewById(R.id.navigation_title);
		mProgressBar = view.findViewById(R.id.navigation_progress);
		// Applies the title and progress state that were set before these views existed.
		setTitle(mTitle);
		setProgressVisible(mProgressVisible);
		return view;
	}

	/** 当前显示的页面 */
	public AppsNormalFragment currentFragment() {
		return mStack.get(mStack.size() - 1);
	}

	/** 显示或隐藏该栏目：标题栏和当前页一起 */
	public FragmentTransaction showTab(FragmentTransaction ft, boolean show) {
		// The inner call handles the title bar in apps_title and the outer one handles the top
		// page in apps_content, both in the same transaction, which the caller commits.
		return show(show(ft, this, R.id.apps_title, show), currentFragment(), R.id.apps_content, show);
	}

	/** 显示（从未加入的先加入容器）或隐藏一个 fragment */
	static FragmentTransaction show(FragmentTransaction ft, Fragment fragment, int containerId, boolean show) {
		if (!show) {
			// Detach keeps the fragment in the manager with its state, so the next show
			// re-attaches it instead of adding a second instance.
			return ft.detach(fragment);
		}
		// a detached fragment is not isAdded(): attach it again
		return fragment.isDetached() ? ft.attach(fragment) : ft.add(containerId, fragment);
	}

	public void pushNext(AppsNormalFragment fragment, boolean animated) {
		fragment.fragmentInfo = mFragmentInfo;
		fragment.navigationFragment = this;
		// The container id is not read on the hide path, so 0 is passed.
		FragmentTransaction ft = show(getFragmentManager().beginTransaction(), currentFragment(), 0, false);
		// Hiding the old top and adding the new page go into one transaction, so both change on
		// the same commit.
		mStack.add(fragment);
		show(ft, fragment, R.id.apps_content, true).commit();
	}

	/** 返回上一页；已在第一页时返回 false */
	public boolean popBack() {
		if (mStack.size() < 2) {
			return false;
		}
		AppsNormalFragment top = mStack.remove(mStack.size() - 1);
		// The title goes back to the tab's own title, not to any title the revealed page set
		// before.
		setTitle(mFragmentInfo.getTitle());
		// The popped page is removed rather than detached, so its state is dropped, while the page
		// under it was detached by pushNext and so is attached again.
		show(getFragmentManager().beginTransaction().remove(top), currentFragment(), R.id.apps_content, true).commit();
		return true;
	}

	public void setTitle(String title) {
		mTitle = title;
		// Before onCreateView the view is null and only the field keeps the value.
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}

	public void setProgressVisible(boolean visible) {
		mProgressVisible = visible;
		if (mProgressBar != null) {
			mProgressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
