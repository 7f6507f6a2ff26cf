package cn.tormerio.shell.tabs.video_gallery.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ZoomButtonsController;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CallbackRunner;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ViewFactory;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.daxida.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SQLink_Web_Info_TabLayout1LinkFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogListener {

	protected Context context;

	protected AppsLoadingDialog loadingDialog;

	private String link;

	/** 标题 */
	private String title;

	WebView webView;

	Button backButton;

	Button forwardButton;

	private Button refreshButton;

	private HttpRequest request;

	/**
	 * Last URL recorded by WebUrlLoader, which compares each new link against it. It starts empty.
	 */
	String currentUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be set before the view is created, since getArguments() returns null for
		// a fragment created without them.
		link = getArguments().getString("link");
		title = getArguments().getString("title");
		context = getActivity();
		View view = inflater.inflate(

		R.layout.fragment_tabs_sqlink_web_info_tab_layout1_abs, container,false);
		loadingDialog = new AppsLoadingDialog(context,R.style.LoadingDialog, this);
		initView(view);
		return view;
	}

	/** 初始化 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view) {

		backButton = ViewFactory.defaultFactory().findButtonById(view,
				R.id.backwardButton, this);

		forwardButton = ViewFactory.defaultFactory().findButtonById(view,
				R.id.forwardButton, this);

		refreshButton = ViewFactory.defaultFactory().findButtonById(view,
				R.id.refreshButton, this);

		webView = ViewFactory.defaultFactory().findWebViewById(view, R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// Built-in zoom stays on for pinch gestures, while the on-screen zoom buttons are hidden.
		setZoomControlGone(webView);// 去除放大缩小工具条
		webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webView.getSettings().setLoadWithOverviewMode(true);// 如果页面设置了viewport，则使用该viewport
		webView.setWebChromeClient(new LinkChromeClient(this));
		webView.setWebViewClient(new LinkWebViewClient(this));
	}

	/**
	 * Uses reflection to replace WebView's private mZoomButtonsController with one whose controls
	 * are GONE. If the field does not exist on the running platform, the NoSuchFieldException is
	 * printed and nothing changes. A view that is not a WebView makes field.set throw
	 * IllegalArgumentException, which is caught.
	 */
	public void setZoomControlGone(View view) {
		Class classType;
		Field field;
		try {
			classType = WebView.class;
			field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置标题
		this.setTitle(title);
		// Any loading dialog left from initData is closed before the page loads again on every
		// resume.
		onCancelLoadingDialog();
		if (!CommonUtils.stringIsEmpty(link)
				&& !link.contains("http://") && !link.contains("https://")) {
			StringBuffer sb = new StringBuffer();
			link = sb.append("http://").append(link).toString();
		}
		webView.loadUrl(link);

	}

	/**
	 * 取消加载
	 */
	@Override
	public void onCancelLoadingDialog() {

		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	/***
	 * 请求链接地址
	 */
	public void initData() {

		if (this.loadingDialog != null) {
			this.loadingDialog.show(CommonUtils.getString(this.context, R.string.str_getlink));
		}

		// Created on first use and reused for later calls.
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", this.fragmentInfo.getCustomizeTabId());
		request.post(
				this,
				new StringBuilder()
						.append(AppsDataInfo.getInstance(getActivity())
								.getServer()).append("/Apps123/tabs_getLinkWeb.action")
						.toString(), map);
	}

	/***
	 * 请求失败
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();

	}

	/****
	 * 请求成功
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag, String response) {
		this.onCancelLoadingDialog();
		String json = response;
		// 去掉回调函数包裹
		if (!TextUtils.isEmpty(json) && json.length() > 5) {
			// Drops the first five characters and the last one. For example, a 20-character reply
			// keeps the 14 characters from index 5 to 18. Replies of five characters or fewer pass
			// unchanged.
			json = json.substring(5, json.length() - 1);
		}
		// LinkJsonExtractor produces the link and WebUrlLoader receives it, so a bad reply reaches
		// the loader as null.
		CallbackRunner.call(new LinkJsonExtractor(this, json), new WebUrlLoader(this));
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity. Back and forward do nothing when the WebView has no
		// history in that direction.
		if (v == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (v == forwardButton) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (v == refreshButton) {
			webView.reload();
		}
	}

	@Override
	public void onDestroyView() {
		// The progress bar and the loading dialog are hidden before the view is torn down.
		appsFragmentProgressBartINVISIBLE();
		onCancelLoadingDialog();
		super.onDestroyView();
	}

}
