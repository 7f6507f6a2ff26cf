/*
 * Shows one network image and remembers the bitmap it set. startLoadImage first checks a
 * caller-owned map keyed by the index as text and uses a live bitmap found there. Otherwise a new
 * thread downloads the bytes, can write them under the app's storage folder, decodes them, and
 * then on the main thread puts the bitmap in the map and shows it.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ParseUtils;
import cn.tormerio.base.utilities.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 显示一张网络图片：后台下载，可存到 cachedImages，位图按序号放进 lmap。
 */
public class AppsImageView extends ImageView {

	private Bitmap mBitmap;

	public AppsImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/**
	 * lmap 里已有该序号的位图就直接显示，否则下载
	 */
	public void startLoadImage(final String url, final int index, final boolean save,
			final HashMap<String, Object> lmap) {
		// Index 3 looks up the key "3"; a recycled bitmap counts as absent, so the image is
		// downloaded again.
		Object cached = lmap.get(index + "");
		if (cached instanceof Bitmap && !((Bitmap) cached).isRecycled()) {
			setBitmap((Bitmap) cached);
			return;
		}
		final Context context = getContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					byte[] data = ParseUtils.readBytes(new URL(url).openStream());
					if (save) {
						String dir = FileUtils.getInstance().getStoragePath(context,
								context.getPackageName() + "/cachedImages");
						FileOutputStream out = new FileOutputStream(new File(dir,
								url.substring(url.lastIndexOf("/") + 1)));
						out.write(data);
						out.close();
					}
					// decodeByteArray gives null for bytes that are not an image, and that null is
					// still stored and shown.
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					handler.post(new Runnable() {
						public void run() {
							lmap.put(index + "", bitmap);
							setBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// Any failure, from the network or the file, leaves the view and the map
					// unchanged.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * mBitmap tracks only what this class sets, for getImageViewDrawable; images set through other
	 * ImageView methods are not recorded here.
	 */
	private void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	/** 当前显示的位图，没有时为 null */
	public Bitmap getImageViewDrawable() {
		return mBitmap;
	}

	public void setImageViewDrawableNuLL() {
		mBitmap = null;
		setImageDrawable(null);
	}
}
