package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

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
}
