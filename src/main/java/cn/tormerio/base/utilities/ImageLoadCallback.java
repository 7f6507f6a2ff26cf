package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * 图片加载完成后放入ImageView
 */
public class ImageLoadCallback extends SimpleImageLoadingListener {

	private final ImageView mView;

	public ImageLoadCallback(Context context, ImageView view) {
		mView = view;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			mView.setImageBitmap(loadedImage);
		}
	}

	/** loadImage keys by URL: a load of the same URL for another view ends this one; show the cached bitmap */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache());
		if (!cached.isEmpty()) {
			mView.setImageBitmap(cached.get(0));
		}
	}
}
