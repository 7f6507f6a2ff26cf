/*
 * Shows video page items in a two-column pull-to-refresh grid. Each request posts the tab id and
 * the page number in current to mctab_searchPhotoInfo.action. Pull-down resets current to 1,
 * pull-up increments it, and a failed request takes it back. Replies are parsed with fastjson into
 * a VideoInfo. Page 1 replaces pageListInfo and later pages are appended, and the adapter gets the
 * result through setCount. onResume reuses items already held or asks for the current page.
 */
package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ParseUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.VideoInfo;
import cn.tormerio.base.vo.VideoPageListInfo;
import cn.tormerio.base.vo.nh.VideoInfors;
import cn.tormerio.base.vo.nh.VideoInforsList;
import cn.tormerio.shell.daxida.R;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Video_GalleryLayout1Fragment extends AppsRootFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener, LoadingDialogListener, OnRefreshListener2 {

	/**
	 * 没有数据时 显示的页面
	 */
	private AppsEmptyView mAppsEmptyView;

	/**
	 * GridView上一层 的封装类
	 */
	private PullToRefreshGridView mPullToRefreshGridView;

	/**
	 * Reassigned to the parsed list on each page-1 reply, so the adapter is handed the current
	 * list through setCount after every reply.
	 */
	ArrayList<VideoPageListInfo> pageListInfo;

	protected String mUrl;
	protected AppsLoadingDialog loadingDialog;
	protected HttpRequest request;
	protected String ServerUrL;

	/**
	 * 图文列表适配对象
	 */
	public VideoGalleryAdapter mImageAndTextListAdapter;

	private ArrayList<VideoInforsList> mVideoInforsList;

	public ArrayList<VideoInfors> videoInforsList;
	private Resources resources;

	VideoInfo mVideoInfo;

	/**
	 * Page number of the latest request. It is incremented before a pull-up request and
	 * decremented on failure, but never below 1.
	 */
	private int current = 1;

	protected Boolean mOpenCache = false;

	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		mContext = getActivity();
		mVideoInforsList = new ArrayList<VideoInforsList>();
		// 读取是否开启缓存模式
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext, "cache.data",
				"OpenCache", false, 2);
		loadingDialog = new AppsLoadingDialog(mContext, R.style.LoadingDialog,this);
		// 服务器路径
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		resources = mContext.getResources();
		videoInforsList = new ArrayList<VideoInfors>();
		this.pageListInfo = new ArrayList<VideoPageListInfo>();

		mImageAndTextListAdapter = new VideoGalleryAdapter(this,
				this.pageListInfo, mContext);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_video_gallery_layout1, container, false);
		// 数据为空时，显示的View
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.video_mbase_gridView_emptyview_base);

		mPullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.listView1);
		// 指定下拉并且上拉刷新监听
		mPullToRefreshGridView.setOnRefreshListener(this);

		GridView gridView = (GridView) mPullToRefreshGridView
				.getRefreshableView();
		gridView.setNumColumns(2);

		// Each new view gets its own adapter over the current pageListInfo, replacing the one made
		// in onCreate.
		mImageAndTextListAdapter = new VideoGalleryAdapter(this,
				this.pageListInfo, mContext);
		mPullToRefreshGridView.setAdapter(mImageAndTextListAdapter);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		// Items kept from an earlier pass are rebound without a request. Otherwise the page in
		// current is requested, page 1 on first show.
		if (this.pageListInfo != null && this.pageListInfo.size() > 0) {

			this.mImageAndTextListAdapter.setCount(pageListInfo);

		} else {
			this.startRequestData(current);
		}

		// Shows the refresh indicator. onRefreshComplete in either reply callback hides it again.
		mPullToRefreshGridView.setRefreshing(true);
		// 允许上下拉刷新 (setPullToRefreshEnabled(true) would leave pull-down only)
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置允许越界下拉刷新
		mPullToRefreshGridView.setPullToRefreshOverScrollEnabled(true);

		super.onResume();
	}

	@Override
	public void onDestroy() {
		onCancelLoadingDialog();
		// The adapter is released and set to null, so a reply arriving later is ignored by
		// httpRequestDidFinish.
		if (videoInforsList != null) {
			videoInforsList = null;
		}
		if (mImageAndTextListAdapter != null) {
			mImageAndTextListAdapter.release();
			mImageAndTextListAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	/*****************************************
	 * 加载更多接口数据
	 ****************************************/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 刷新，加载最新数据
		this.current = 1;
		// Page 1 replaces the whole list in httpRequestDidFinish, discarding appended pages.
		startRequestData(current);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// current advances before the request is sent; a failed request takes it back.
		current++;
		startRequestData(current);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		// A failed pull-up asks for the same page next time. For example, a failed request for
		// page 3 leaves current at 2.
		if (current > 1) {
			current--;
		}
		mPullToRefreshGridView.onRefreshComplete();
	}

	/*****
	 * 请求成功
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag, String html) {
		onCancelLoadingDialog();
		mPullToRefreshGridView.onRefreshComplete();


		// a reply after onDestroy finds no adapter
		if (html != null && mImageAndTextListAdapter != null) {
			ArrayList<VideoPageListInfo> parsedPage;
			try {
				mVideoInfo = JSON.parseObject(ParseUtils.subString(html),
						VideoInfo.class);
				// 上拉或者下拉状态处理
				parsedPage = mVideoInfo.getPageList();
			} catch (Exception e) {
				// malformed or empty text counts as a failed request
				httpRequestDidFail(request, String.valueOf(e));
				return;
			}
			// From page 2 on, items are appended. For example, two pages of 10 items leave 20 in
			// pageListInfo.
			if (current >= 2) {
				this.pageListInfo.addAll(parsedPage);
				// The items are already copied into pageListInfo, so clearing the parsed list does
				// not remove them.
				parsedPage.clear();
			} else {
				// The old list is emptied before pageListInfo is pointed at the parsed list. The
				// adapter receives the new list through setCount below.
				this.pageListInfo.clear();
				this.pageListInfo = parsedPage;
			}

			// 适配器处理
			mImageAndTextListAdapter.setCount(this.pageListInfo);

			mImageAndTextListAdapter.notifyDataSetChanged();
		}
	}

	protected void startRequestData(int current) {

		// Created on first use and reused for every page.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		map.put("jsoncallback", "apps123callback");
		map.put("current", String.valueOf(current));

		mUrl = new StringBuffer().append(ServerUrL)
				.append("/Apps123/mctab_searchPhotoInfo.action").toString();

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(mContext,
					R.string.str_loading));
		}

		this.request.post(this, mUrl, map);
	}

}
