/*
 * AppsRefreshListView calls these and then stays busy until stopRefresh or stopLoadMore.
 */
package cn.tormerio.base.views;

public interface RefreshListViewListener {

	/** 下拉刷新 */
	void onRefresh();

	/** 加载更多 */
	void onLoadMore();
}
