/*
 * Shows a tab's photos in a swipeable pager with a title, a description and a position label,
 * fetched by an HTTP POST and optionally backed by a local cache. onResume either rebuilds pages
 * from the photos already held or calls indata; the HTTP callbacks parse the reply or fall back to
 * the cache, then create one AppsImageView per photo and hand that list to the pager adapter.
 * photoInfos and AppsImageViewList are kept index-aligned, and SelectPostion tracks the current
 * page for sharing, zooming and restoring. Only pages within two of the current one keep loaded
 * bitmaps; the others are recycled as the user swipes.
 */
package cn.tormerio.shell.tabs.photo_gallery.layout1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.ParseUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.FileUtils;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsShowImageViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.shell.daxida.AppsSplashActivity;
import cn.tormerio.shell.daxida.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 *图片栏目  展示型1
 */
public class Photo_GalleryLayout1Fragment extends AppsRootFragment implements
		OnPageChangeListener, View.OnClickListener,
		AppsShowImageViewListener, HttpRequestListener, LoadingDialogListener {

	private View rootView;
	/**
	 * One view per entry of photoInfos, in the same order; the adapter is built on this same list
	 * object, so it is filled in place rather than replaced.
	 */
	private ArrayList<AppsImageView> AppsImageViewList;
	private AppsShowPageAdapter mAppsPageAdapter;
	private ViewPager viewPager;
	private HttpRequest request;
	/**
	 * Request URL, built in indata; it also serves as the cache key when saving and reading cached
	 * replies.
	 */
	private String mUrl;
	private String ServerUrL;
	private AppsLoadingDialog loadingDialog;
	private Context mContext;
	/**
	 * Shared with every AppsImageView in startLoadImage; intiImageview removes entries keyed by
	 * the page index as a string when it recycles that page's bitmap.
	 */
	private HashMap<String, Object> lmap = new HashMap<String, Object>();
	// 滑动的位置
	private int SelectPostion = 0;

	private Button shareButton;
	/**
	 * Pager and top-area height computed from the screen width in initView; it is also passed into
	 * dealImageURL so requested images match the pager size.
	 */
	private int height;
	private View topLayout;
	private TextView indexTextView;

	private TextView textViewTitle;
	private TextView descTextView;
	private ArrayList<AppsPhotoInfors> photoInfos;
	/**
	 * Read once in onCreate from the cache.data config, defaulting to false; it gates both saving
	 * replies and every cache fallback.
	 */
	protected Boolean mOpenCache = false;

	private AppsEmptyView mAppsEmptyView;
	private LinearLayout mContentLinearLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		photoInfos = new ArrayList<AppsPhotoInfors>();
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext, "cache.data", "OpenCache", false, 2);
		loadingDialog = new AppsLoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout1, container, false);
		AppsImageViewList = new ArrayList<AppsImageView>();
		mAppsPageAdapter = new AppsShowPageAdapter(mContext, AppsImageViewList);
		mAppsPageAdapter.setAppsShowImageViewListener(this);
		initView(rootView);
		viewPager.setAdapter(mAppsPageAdapter);
		viewPager.setOnPageChangeListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Photos survive while the fragment is only paused, so coming back redraws them at the
		// last page instead of issuing a new request.
		if (photoInfos != null && photoInfos.size() > 0) {
			RefreshView();
		} else {
			indata();
		}
	}

	/**
	 * 重新显示已加载的图片
	 * */
	public void RefreshView() {
		// The list is emptied and the adapter notified before rebuilding, so the pager never sees
		// a count that no longer matches its views.
		AppsImageViewList.clear();
		mAppsPageAdapter.notifyDataSetChanged();
		for (int i = 0; i < photoInfos.size(); i++) {
			AppsImageView imageView = new AppsImageView(mContext);
			AppsImageViewList.add(imageView);
		}
		if (AppsImageViewList.size() > 0) {
			mAppsPageAdapter.setCount(AppsImageViewList);
			// Text, page and image window are all restored to SelectPostion, the page the user
			// last viewed or tapped.
			initShowContent(SelectPostion);
			viewPager.setCurrentItem(SelectPostion);
			intiImageview(SelectPostion);
		}
	}

	/**
	 * http请求
	 * @param result json数据
	 * */
	public void httpRequestDidFinish(HttpRequest httpRequest, String info, String result) {
		onCancelLoadingDialog();
		// a reply after onDestroy/onDetach finds no lists
		if (photoInfos == null || AppsImageViewList == null) {
			return;
		}
		// An empty reply is treated as the server having no data: with the cache on,
		// DealCacheView(true) shows cached photos or the empty-content view.
		if (TextUtils.isEmpty(result)) {
			if (mOpenCache) {
				DealCacheView(true);
			}
		} else if (result != null) {
			try {
				JSONArray jsonarr = ParseUtils.subStringToJSONArray(result);
				// Only a reply that parses to an array is cached, stored under mUrl and the tab id
				// so ReadCacheDate can find it later.
				if (jsonarr!=null&&mOpenCache) {
					CacheManager.defaultManager().saveAndClear(mContext, mUrl,
							fragmentInfo.getCustomizeTabId(), result, 1);
				}
				photoInfos = AppsPhotoInfors.createListFromJSONArray(jsonarr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing threw, photoInfos keeps its previous contents, and views are built from
			// whatever it holds.
			for (int i = 0; i < photoInfos.size(); i++) {
				AppsImageView imageView = new AppsImageView(mContext);
				AppsImageViewList.add(imageView);
			}
			if (AppsImageViewList.size() > 0) {
				mAppsEmptyView.setVisibility(View.GONE);
				mContentLinearLayout.setVisibility(View.VISIBLE);
				mAppsPageAdapter.setCount(AppsImageViewList);
				// A fresh load always starts on the first page.
				int postion = 0;
				initShowContent(postion);
				intiImageview(postion);
			} else {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setEmptyContentShow();
			}
		}
	}

	/**
	 * http请求失败
	 * @param error
	 * */	
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		if (photoInfos == null || AppsImageViewList == null) {
			return;
		}
		// With the cache off, a failed request goes straight to the no-network view; with it on,
		// cached photos are tried first and the no-network view is shown only if none exist.
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mContentLinearLayout.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
		}
	}

	
	/**
	 * 查询数据缓存
	 * @param ShowEmpty 是否确认服务器上查询的数据为空
	 * */
	public void DealCacheView(boolean ShowEmpty) {
		// Server data is discarded first, so the views come only from the cache.
		photoInfos.clear();
		if (mOpenCache) {
			ArrayList<AppsPhotoInfors> photoInfos2 = ReadCacheDate();
			if (photoInfos2 != null && photoInfos2.size() > 0) {
				photoInfos.addAll(photoInfos2);
			}
		}
		for (int i = 0; i < photoInfos.size(); i++) {
			AppsImageView imageView = new AppsImageView(mContext);
			AppsImageViewList.add(imageView);
		}
		if (AppsImageViewList.size() > 0) {
			mAppsEmptyView.setVisibility(View.GONE);
			mContentLinearLayout.setVisibility(View.VISIBLE);
			mAppsPageAdapter.setCount(AppsImageViewList);
			int postion = 0;
			initShowContent(postion);
			intiImageview(postion);
		} else {
			mContentLinearLayout.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if (ShowEmpty) {
				mAppsEmptyView.setEmptyContentShow();
			} else {
				mAppsEmptyView.setNotNetShow();
			}
		}
	}


	/**
	 * 加载缓存数据
	 * @return 
	 * */
	public ArrayList<AppsPhotoInfors> ReadCacheDate() {
		// Returns null when caching is off; DealCacheView handles both null and empty results by
		// showing the empty view.
		if (mOpenCache) {
			return CacheManager
					.defaultManager().ReadPhotoGalleryCache(mContext, mUrl,
							fragmentInfo.getCustomizeTabId());
		}
		return null;
	}


	/**
	 * 取消Loading dialog
	 * */	
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	/**
	 * onDestroy
	 * */	
	public void onDestroy() {
		onCancelLoadingDialog();
		photoInfos.clear();
		photoInfos = null;
		super.onDestroy();
	}


	/**
	 * onDetach
	 * */	
	public void onDetach() {
		super.onDetach();
		// Bitmaps are detached from each view before recycling so no view keeps drawing a recycled
		// bitmap; the list is then nulled, which the HTTP callbacks check for.
		for (int i = 0; i < AppsImageViewList.size(); i++) {
			Bitmap mBitmap = AppsImageViewList.get(i).getImageViewDrawable();
			AppsImageViewList.get(i).setImageViewDrawableNuLL();
			if (mBitmap != null) {
				mBitmap.recycle();
			}
		}
		AppsImageViewList.clear();
		AppsImageViewList = null;
	}

	public void indata() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		// mUrl is rebuilt on every call, so the cache key stays equal to the request URL.
		params.put("jsoncallback", "apps123callback");
		mUrl = new StringBuffer().append(ServerUrL)
				.append("/Apps123/tabs_getTheFirstPictureBackUp.action")
				.toString();
		if (loadingDialog != null) {
			// Dismissed by onCancelLoadingDialog, which both HTTP callbacks and onDestroy call.
			loadingDialog.show(CommonUtils.getString(mContext, R.string.str_loading));
		}
		request.post(this, mUrl, params);

	}

	
	/**
	 * 显示当前图片的内容
	 * @param index
	 * */	
	public void initShowContent(int index) {
		// Out-of-range or empty input leaves the labels as they are; for index 2 of 10 photos the
		// counter reads "3 / 10".
		if (photoInfos != null && photoInfos.size() > 0
				&& index < photoInfos.size()) {
			textViewTitle.setText(photoInfos.get(index).getTitle());
			descTextView.setText(photoInfos.get(index).getBriefDescription());
			indexTextView.setText((index + 1) + " / " + photoInfos.size());
		}

	}

	/**
	 * 初始化控件
	 * @param view
	 * */		
	public void initView(View view) {
		topLayout = view.findViewById(R.id.topLayout);
		viewPager = (ViewPager) view.findViewById(R.id.photo_view_pager);
		textViewTitle = (TextView) view.findViewById(R.id.textView_title);
		indexTextView = (TextView) view.findViewById(R.id.indexTextView);
		descTextView = (TextView) view.findViewById(R.id.webview_desc);
		shareButton = (Button) view.findViewById(R.id.shareButton);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.photo_gallery_layout1_emptyview_base);
		mContentLinearLayout = (LinearLayout) view.findViewById(R.id.photo_gallery_layout1_content);

		// The pager and top area share one height so the overlay lines up with the images.
		height = CommonUtils.fitScreenWidth(getActivity(), 1.3913044f);
		viewPager.getLayoutParams().height = height;
		topLayout.getLayoutParams().height = height;
		Bitmap shareBitmap = FileUtils.getInstance().getBitmap(getActivity(),
				"assets/projectinfo/www/css/btn-index-share.png");
		// If the asset cannot be read, the button keeps its layout background.
		if (shareBitmap != null) {
			shareButton.setBackgroundDrawable(new BitmapDrawable(shareBitmap));
		}
		shareButton.setOnClickListener(this);

	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int postion) {
		intiImageview(postion);
		initShowContent(postion);
		// Stored after loading so onClick, didClick and RefreshView use the page the user landed
		// on.
		SelectPostion = postion;
	}

	/**
	 * 图片
	 * @param index
	 * */
	public void intiImageview(int index) {
		// Guards against being called before any photos or views exist, such as from RefreshView
		// with nothing loaded.
		if (photoInfos.size() <= 0 || AppsImageViewList.size() <= 0) {
			return;
		}
		for (int i = 0; i < AppsImageViewList.size(); i++) {
			// 只加载当前页前后两张，其余的释放
			if (i >= index - 2 && i <= index + 2) {
				// Photos without a detail or picture URL are skipped and their page stays blank.
				if (photoInfos.get(i).getmPhotoGalleryDetailVO() != null&& !TextUtils.isEmpty(photoInfos.get(i).getmPhotoGalleryDetailVO().getPictureURL())) {
					Log.i("gdc", "start load--i=" + i);
					String mUrl = dealImageURL(photoInfos.get(i)
							.getmPhotoGalleryDetailVO().getPictureURL(),
							AppsSplashActivity.screenWidth, height);
					AppsImageViewList.get(i).startLoadImage(mUrl, i, true, lmap);
				}
			} else {
				Bitmap mBitmap = AppsImageViewList.get(i)
						.getImageViewDrawable();
				Log.i("gdc", "lmap.size" + lmap.size() + "---------i=" + i
						+ "mBitmap----" + mBitmap);
				AppsImageViewList.get(i).setImageViewDrawableNuLL();
				if (mBitmap != null) {
					mBitmap.recycle();
					lmap.remove(i + "");
				}
			}
		}
	}

	public String dealImageURL(String uri, int width, int height) {
		StringBuffer suffixStringBuffer = new StringBuffer();
		// Inserts a size tag before the last dot: "a/b.jpg" with width 720 and height 1002 becomes
		// "a/b_r720x1002.jpg"; an empty uri is returned unchanged.
		String suffix = String.format("_r%dx%d", width, height);
		if (!TextUtils.isEmpty(uri)) {
			String prefixString = uri.substring(uri.lastIndexOf("."),
					uri.length());
			suffixStringBuffer.append(uri.substring(0, uri.lastIndexOf(".")))
					.append(suffix).append(prefixString);
			uri = suffixStringBuffer.toString();
		}
		return uri;
	}


	/**
	 *
	 * 单击分享
	 * @param v
	 * */
	public void onClick(View v) {
		// SelectPostion is checked against the current list size because the list may have been
		// reloaded with fewer photos.
		if (v == shareButton && photoInfos.size() > 0&& SelectPostion < photoInfos.size()) {
			AppsPhotoInfors mphotoInfors = photoInfos.get(SelectPostion);
			String urlString = "";
			String mTitle;
			if (mphotoInfors.getmPhotoGalleryDetailVO() != null) {
				urlString =  mphotoInfors.getmPhotoGalleryDetailVO()  .getPictureURL();
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			intent.putExtra(Intent.EXTRA_SUBJECT, mphotoInfors.getTitle());
			intent.putExtra(Intent.EXTRA_TITLE, mphotoInfors.getTitle());

			File mFile = null;
			if (!TextUtils.isEmpty(urlString)) {

				String imagePath = FileUtils
						.getInstance()
						.getStoragePath(
								mContext,
								new StringBuilder().append(
										mContext.getPackageName()).append("/")
										.append("cachedImages").toString());
				// Expects the image under the app's cachedImages folder, named by the URL's last
				// path segment; it is attached as a stream only if that file is already on disk.
				mFile = new File(new StringBuilder().append(imagePath)
						.append("/")
						.append(urlString.substring(urlString.lastIndexOf("/")+ 1)).toString());
				if (mFile.exists()) {
					intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(mFile));
				}
			}

			
			
			String desString = mphotoInfors.getBriefDescription();
			// With no description, only subject, title and any image are shared; no body text is
			// added.
			if (TextUtils.isEmpty(desString)) {
			} else {
				// 文字部分
				
				desString = CommonUtils.filterHtmlEncoding(CommonUtils.filterHtmlTag(desString));

				// 相片如果没有能显示140字 加完整标题不能超过140字
				int maxWordCount = 140;
				mTitle = mphotoInfors.getTitle();
				int titleWordCount = CommonUtils
						.getWordCount(new StringBuilder().append(mTitle)
								.append(mContext.getResources().getString(R.string.photo_gallery_title_extra_before))
								.append(AppsProjectInfo.getInstance(getActivity()).getAppName())
								.append(mContext.getResources().getString(R.string.photo_gallery_title_extra_end)).toString());
				if (mFile != null && mFile.exists()) {
					// When an image is attached, the word budget drops from 140 to 110.
					maxWordCount = 110;
				}
				// Example: a title plus app-name wrapper counting 30 with an image attached leaves
				// 80; a longer description is cut by splitString to 80 * 2 - 16 = 144.
				int remainderCount = maxWordCount - titleWordCount;
				int mWordCount = CommonUtils.getWordCount(desString);
				if ( mWordCount > remainderCount) {
					desString = CommonUtils.splitString(desString,remainderCount * 2 - 16);
				}
				// Final text is title, a space, the trimmed description, "......", then the app
				// name wrapped in the two resource strings.
				desString = new StringBuilder().append(mTitle).append(" ").append(desString)
						.append("......").append(mContext.getResources().getString(R.string.photo_gallery_title_extra_before))
						.append(AppsProjectInfo.getInstance(getActivity()).getAppName())
						.append(mContext.getResources().getString(R.string.photo_gallery_title_extra_end)).toString();

				intent.putExtra("sms_body", desString);
				intent.putExtra(Intent.EXTRA_TEXT, desString);
			}
			// The chooser is started from the host activity, so any result goes to that activity
			// with code 11, not to this fragment.
			getActivity().startActivityForResult(Intent.createChooser(intent,mphotoInfors.getTitle()), 11);
		}

	}

	/**
	 * 点击图片事件处理
	 * @param i
	 **/
	public void didClick(View v, int i) {
		try {
			// Set before navigating so that returning from the zoom view restores this page
			// through onResume and RefreshView.
			SelectPostion = i;
			Photo_GalleryLayout1_Detail_Zoom_Fragment fragment = new  Photo_GalleryLayout1_Detail_Zoom_Fragment(this, 0);
			Bundle mbundle = new Bundle();
			fragment.setArguments(mbundle);
			// Any exception here, such as a photo with no detail, is caught and printed, and no
			// navigation happens.
			mbundle.putString("url",photoInfos.get(i).getmPhotoGalleryDetailVO().getPictureURL());
			mbundle.putString("showTitle", fragmentInfo.getTitle());
			pushNext(fragment, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
