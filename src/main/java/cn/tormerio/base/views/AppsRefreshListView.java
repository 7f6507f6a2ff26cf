/*
 * A list view with a text header whose height follows a downward drag at the top of the list, and
 * a text footer for loading more. onTouchEvent grows the header by half the finger's travel, and
 * on release starts a refresh if the header is taller than about 60 dp or collapses it otherwise;
 * stopRefresh collapses it again. Loading more starts from a footer tap or when scrolling stops
 * with the last position visible, and only when the enable flag is set, the last-page flag is
 * clear and no load is running; stopLoadMore clears the loading flag.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.shell.daxida.R;

/**
 * 可下拉刷新、上拉加载更多的列表：头部下拉过阈值松手即刷新，点击或滑到底部即加载更多。
 */
public class AppsRefreshListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private final int mThreshold;
	private RefreshListViewListener mListener;
	private boolean mPullRefresh = true;
	private boolean mPullLoad = false;
	private boolean mIsLastPage = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	/**
	 * -1 means no previous position is known, and it is set again after every event other than
	 * DOWN or MOVE.
	 */
	private float mLastY = -1;
	private int mHeaderHeight;

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 120 px at density 2.0.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = newBar(context);
		mFooterView = newBar(context);
		mFooterView.setPadding(0, 24, 0, 24);
		setHeaderHeight(0);
		// The header and footer cannot be selected, and both count in getCount, which
		// onScrollStateChanged relies on.
		addHeaderView(mHeaderView, null, false);
		addFooterView(mFooterView, null, false);
		mFooterView.setOnClickListener(this);
		setOnScrollListener(this);
		updateFooter();
	}

	private TextView newBar(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.DKGRAY);
		view.setMinHeight(0);
		return view;
	}

	public void setRefreshListViewListener(RefreshListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		updateFooter();
	}

	public void setIsLastPage(boolean isLastPage) {
		mIsLastPage = isLastPage;
		updateFooter();
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		updateFooter();
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = height;
		mHeaderView.setHeight(height);
		if (!mRefreshing) {
			// While a refresh runs, the header keeps its loading text.
			mHeaderView.setText(height > mThreshold ? R.string.refresh_release : R.string.refresh_pull);
		}
	}

	private void updateFooter() {
		mFooterView.setVisibility(mPullLoad ? View.VISIBLE : View.GONE);
		mFooterView.setText(mLoading ? R.string.str_loading
				: mIsLastPage ? R.string.last_page : R.string.load_more);
	}

	private void startLoadMore() {
		// The loading flag stops a second request while one runs, such as a tap and a scroll stop
		// close together.
		if (mPullLoad && !mIsLastPage && !mLoading && mListener != null) {
			mLoading = true;
			updateFooter();
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = mHeaderHeight;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// a row took the DOWN: the pull starts from this move
			float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
				// 下拉距离减半，头部跟着拉长
				setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
				// Consuming the move keeps the list from scrolling while the header is pulled.
				return true;
			}
			break;
		default:
			// Handles UP, CANCEL and every other action.
			mLastY = -1;
			// At density 2.0, a header of 121 px or more at release starts a refresh, and the
			// header keeps that height until stopRefresh.
			if (height > mThreshold && !mRefreshing && mListener != null) {
				mRefreshing = true;
				mHeaderView.setText(R.string.str_loading);
				mListener.onRefresh();
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onClick(View v) {
		startLoadMore();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
