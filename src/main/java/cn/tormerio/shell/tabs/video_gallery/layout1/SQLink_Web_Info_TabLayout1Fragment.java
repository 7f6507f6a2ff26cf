/*
 * Pages through tab items fetched from mctab_searchPhotoInfo.action and shows them two per row.
 * Pull-down asks for page 1, and load-more asks for currentPage + 1 until isLastPage is set. Each
 * reply is parsed into an SqPhotoLayout. Its items are gathered in pageList, and rowList is
 * rebuilt from all of pageList by convertToListViewPageInfoList. A page-1 reply is also saved
 * under url and a fixed key. With openCache on, a failed or empty reply falls back to
 * DealALLCacheView, which reads that entry back through ReadFirstCacheDate. When useDemoData is
 * set, both reply callbacks show the asset text through ShowDamoData instead.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ParseUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListViewCallback;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.SqPhotoLayout;
import cn.tormerio.base.vo.nh.PageListChildList;
import cn.tormerio.base.vo.nh.PageListChildst;
import cn.tormerio.shell.daxida.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQLink_Web_Info_TabLayout1Fragment extends AppsRootFragment implements
		HttpRequestListener, RefreshListViewListener, RefreshListViewCallback, LoadingDialogListener {

	/**
	 * Set once pageList holds at least photoLayout.getCount() items. While it is set, onLoadMore
	 * sends nothing, and onResume passes it back to the list view.
	 */
	protected boolean isLastPage;
	private Context context;
	private String url;
	private SqPhotoLayout photoLayout;
	private AppsLoadingDialog loadingDialog;
	private HttpRequest request;
	private AppsRefreshListView listView;
	/**
	 * Every item received so far, in page order. A page-1 reply replaces its contents, and later
	 * pages append.
	 */
	public ArrayList<PageListChildst> pageList;
	/**
	 * The same instance is given to the adapter at construction and to setCount, so it is cleared
	 * and refilled in place rather than reassigned.
	 */
	public ArrayList<PageListChildList> rowList;
	private SqlinkWebInfoLayout1Adapter adapter;
	/**
	 * Page number taken from the latest parsed reply, not from the request, so load-more asks for
	 * the page after the one the server reported.
	 */
	protected int currentPage = 1;
	private AppsEmptyView emptyView;
	private String serverUrl;
	protected Boolean openCache = false;
	private boolean useDemoData = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		useDemoData = false;
		// 初始化数据
		context = getActivity();
		pageList = new ArrayList<PageListChildst>();
		rowList = new ArrayList<PageListChildList>();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new AppsLoadingDialog(context,R.style.LoadingDialog,this);
		adapter = new SqlinkWebInfoLayout1Adapter(this, rowList, context);
		openCache = (Boolean) ConfigUtils.readConfig(context, "cache.data","OpenCache", false, 2);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_sqlink_web_info_tab_layout1_view,
				container, false);
		initView(view);
		return view;
	}



	/** 初始化 */
	public void initView(View view) {
		emptyView = (AppsEmptyView) view.findViewById(R.id.sqlink_web_info_layout1_emtyView);
		listView = (AppsRefreshListView) view.findViewById(R.id.sqlink_web_info_layout1_listView);
		listView.setRefreshListViewListener(this);
		// 设置加载更多
		listView.setPullLoadEnable(true);
		// 设置允许下拉刷新
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rows kept from an earlier pass are rebound without a request. An empty list triggers a
		// page-1 request through initData.
		if (rowList != null && rowList.size() > 0) {
			adapter.setCount(rowList);
			// 如果是最后一页
			if (this.isLastPage) {
				listView.setIsLastPage(this.isLastPage);
			}
		} else {
			 initData();
		}
	}
	
	public void initData() {
	     onRefresh(); 
	}

	@Override
	public void onDestroy() {
		onCancelLoadingDialog();
		super.onDestroy();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	/****
	 * 请求数据
	 */
	private void requestPage(int current) {
		// Created on first use and reused for every page.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		map.put("current", String.valueOf(current));
		map.put("jsoncallback", "apps123callback");
		// Kept in a field because the cache save and ReadFirstCacheDate use it as the cache key.
		// Until a request has been made, it is null.
		url = new StringBuffer().append(serverUrl).append("/Apps123/mctab_searchPhotoInfo.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(getActivity(),R.string.str_loading));
		}
		// The reply returns through httpRequestDidFinish or httpRequestDidFail, with this fragment
		// as listener.
		request.post(this, this.url, map);
	}

	/***
	 * 请求失败
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// Both the refresh and load-more indicators are stopped, whichever gesture started the
		// request.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if (this.useDemoData) {
			ShowDamoData(ReadDemoDateText());
		} else {
			if (this.openCache) {
				// With false, an empty cache shows the no-network state rather than the
				// empty-content one.
				DealALLCacheView(false);
			} else if (rowList.isEmpty()) {
				// rows already shown stay, as after an empty reply
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyContentShow();
			}
		}

	}

	/****
	 * 请求成功
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag, String response) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if (this.useDemoData) {
			ShowDamoData(ReadDemoDateText());
		} else {
			if (TextUtils.isEmpty(response)) {
				if (this.openCache) {
					DealALLCacheView(true);
				}
			} else {
				if (response != null) {
					try {
						JSONObject object = ParseUtils
								.subStringToJSONObject(response);
						// Only page 1, as text that parses to a JSON object, is stored: ReadFirstCacheDate
						// reads it under url and the same fixed key.
						if (object != null && object.optInt("current") == 1) {
							CacheManager.defaultManager()
									.saveAndClear(context, url,
											"402881e53537f04f013550ef33df002a",
											response, 1);
						}
						// null for text that does not parse, so the last page is not added again
						this.photoLayout = SqPhotoLayout.createListFromJSONObject(object);
						if (photoLayout != null) {
							// A reply that parses to a null layout changes neither the page number
							// nor pageList.
							currentPage = photoLayout.getCurrent();
							if (photoLayout.getPageList().size() > 0) {
								// Page 1 replaces the list and later pages append. For example,
								// with getCount() 25 and ten items per page, the third reply
								// brings pageList to 25 and sets isLastPage.
								if (currentPage == 1) {
									pageList.clear();
								}
								pageList.addAll(photoLayout.getPageList());
							}

							// 如果最后一页
							if (pageList != null && pageList.size() >= photoLayout.getCount()){
								isLastPage = true;
								listView.setIsLastPage(true);
								listView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							} else {
								isLastPage = false;
								listView.setIsLastPage(false);
								listView.setPullLoadEnable(true);
								listView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Rows are rebuilt from the whole of pageList rather than appended, so pairs
					// run on across page boundaries. For example, 3 items then 2 more give rows of
					// 2, 2 and 1, not 2, 1 and 2.
					if (adapter != null && pageList != null && pageList.size() > 0) {
						rowList.clear();
						adapter.notifyDataSetChanged();
						rowList.addAll(convertToListViewPageInfoList(pageList));
						adapter.setCount(rowList);
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					} else {
						// Reached when nothing has been gathered yet, for example when page 1 does
						// not parse.
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setEmptyContentShow();
					}
				}
			}

		}
	}

	/**
	 * Returns null when caching is off. Otherwise it reads the entry saved under url and the fixed
	 * key by httpRequestDidFinish or ShowDamoData.
	 */
	public SqPhotoLayout ReadFirstCacheDate() {
		SqPhotoLayout ret = null;
		if (this.openCache) {
			ret = CacheManager
					.defaultManager().ReadWebLinkDetailCache(context,
							url, "402881e53537f04f013550ef33df002a");
		}
		return ret;
	}

	public String ReadDemoDateText() {
		return ParseUtils.startParse(context, "assets/demo_data/weblink_demo_data.info");
	}

	/***
	 * 处理有缓存的情况处理. isSuccess: 表示是访问是否成功
	 */
	public void DealALLCacheView(boolean isSuccess) {
		// Rows already shown stay: they hold all that the cache could add.
		if (rowList.size() > 0) {
			return;
		}
		// This runs only when no rows are shown, so dropping pageList loses nothing on screen. If
		// the cache is empty, photoLayout keeps the value from the last parsed reply.
		this.pageList.clear();
		if (openCache) {
			SqPhotoLayout cacheInfo = this.ReadFirstCacheDate();
			if (cacheInfo != null) {
				this.photoLayout = cacheInfo;
				currentPage = photoLayout.getCurrent();
			}
		}

		if (photoLayout != null && photoLayout.getPageList().size() > 0) {
			if (currentPage == 1) {
				pageList.clear();
			}
			// From here pageList refers to the list returned by getPageList(), so later page
			// replies add into that list.
			pageList = this.photoLayout.getPageList();
		}

		// 如果最后一页
		if (pageList != null && photoLayout != null && pageList.size() >= photoLayout.getCount()) {
			isLastPage = true;
			listView.setIsLastPage(true);
		} else {
			isLastPage = false;
			listView.setIsLastPage(false);
			listView.setPullLoadEnable(true);
		}

		if (adapter != null && pageList != null && pageList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			if (currentPage == 1) {
				rowList.clear();
				adapter.notifyDataSetChanged();
			}
			rowList.addAll(convertToListViewPageInfoList(pageList));
			adapter.setCount(rowList);

		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			// isSuccess chooses the message: an empty-content view after an empty reply, a
			// no-network view after a failure.
			if (isSuccess) {
				emptyView.setEmptyContentShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	public void ShowDamoData(String response) {

		// Follows httpRequestDidFinish, but saves to the cache whenever the text parses, whatever
		// its current value.
		if (response != null) {
			try {
				JSONObject object = ParseUtils.subStringToJSONObject(response);
				if (object != null) {
					CacheManager.defaultManager().saveAndClear(context,url, "402881e53537f04f013550ef33df002a", response, 1);
					this.photoLayout = SqPhotoLayout.createListFromJSONObject(object);
				}
				if (photoLayout != null) {
					currentPage = photoLayout.getCurrent();
					if (photoLayout.getPageList().size() > 0) {
						if (currentPage == 1) {
							pageList.clear();
						}
						pageList.addAll(photoLayout.getPageList());
					}

					// 如果最后一页
					if (pageList != null && pageList.size() >= photoLayout.getCount()) {
						isLastPage = true;
						listView.setIsLastPage(true);
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					} else {
						isLastPage = false;
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (adapter != null && pageList != null && pageList.size() > 0) {
				rowList.clear();
				adapter.notifyDataSetChanged();
				rowList.addAll(convertToListViewPageInfoList(pageList));
				adapter.setCount(rowList);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyContentShow();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

	}

	@Override
	public void onRefresh() {
		requestPage(1);
	}

	@Override
	public void onLoadMore() {
		// currentPage + 1 continues from the page the last reply reported. For example, after page
		// 2 the request is for page 3.
		if (!this.isLastPage) {
			requestPage(currentPage + 1);
		}
	}

	/**
	 * 将原来的一行一张图变成一行两张图
	 */
	public ArrayList<PageListChildList> convertToListViewPageInfoList(
			ArrayList<PageListChildst> listData) {
		ArrayList<PageListChildList> result = new ArrayList<PageListChildList>();
		// Pairs items two per row. For example, 5 items give rowCount 3 and rows of 2, 2 and 1,
		// 4 items rowCount 2, while 1 item gives rowCount 1 with that single item.
		int rowCount = (listData.size() + 1) / 2;
		for (int i = 0; i < rowCount; i++) {
			PageListChildList row = new PageListChildList();
			ArrayList<PageListChildst> pageChildList = new ArrayList<PageListChildst>();
			int n = 2;
			// With rowCount below 2 (1 or 2 items), the only row takes every item.
			if (rowCount < 2) {
				n = listData.size();
			} else {
				// For the last of several rows, only the leftover is taken. For example, with 5
				// items, row 2 gets 5 - 4 = 1 item.
				if (i == rowCount - 1) {
					n = listData.size() - (i * 2);
				}
			}
			for (int j = 0; j < n; j++) {
				// Row i takes items 2i and 2i+1. An empty input gives rowCount 0 and an empty
				// result.
				PageListChildst item = listData.get((i * 2) + j);
				pageChildList.add(item);
			}
			row.setPageChildList(pageChildList);
			result.add(row);
		}
		return result;
	}

}
