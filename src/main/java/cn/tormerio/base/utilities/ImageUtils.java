/*
 * Loads images by URL through Universal Image Loader's shared ImageLoader singleton, and builds
 * timestamped photo file names. Each loader method first requires a non-empty URL containing one
 * of the six listed extension spellings. It then builds options that cache in memory and on disk
 * and decode as RGB_565. Finally it displays into an ImageView, loads at a requested size into a
 * callback, or loads synchronously and returns a Bitmap. Exceptions inside the try blocks are
 * printed, not rethrown, so callers only see a null result or an unchanged view.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Calendar;

/**
 * 图片加载工具类
 */
public final class ImageUtils {
	
	
	public static String createPhotoName() {
		 Calendar date = Calendar.getInstance();
		    // Calendar.MONTH is zero-based, hence the +1; a zero month index becomes "01", giving
		    // fourteen digits plus ".jpg" at one-second resolution.
		    return String.valueOf(date.get(Calendar.YEAR)) + formatNum(date.get(Calendar.MONTH)+1) 
		        + formatNum(date.get(Calendar.DAY_OF_MONTH)) + formatNum(date.get(Calendar.HOUR_OF_DAY)) + formatNum(date.get(Calendar.MINUTE)) + formatNum(date.get(Calendar.SECOND)) + ".jpg";
	}
	
	public static String formatNum(int num) {
		// Pads to two digits for the name above: 7 gives "07", 12 stays "12".
		return num < 10 ? "0" + num : String.valueOf(num);
	}
	
	/**
	 * 按指定宽高加载图片，加载完成后交给回调处理
	 */
	public static void imageFitload(Context mContext, ImageView item,String url,int width, int height) {
		//判断是否是图片格式
		if (!TextUtils.isEmpty(url)) {
			// The check is a substring test with exact case, so mixed-case ".Jpg" or a ".jpeg" URL
			// is skipped silently and nothing is loaded.
			if (url.contains(".jpg") || url.contains(".JPG") || url.contains(".PNG") || url.contains(".png") || url.contains(".BMP") || url.contains(".bmp")) {
				
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					        .bitmapConfig(Bitmap.Config.RGB_565)
					        .build();
					// The singleton must already be initialised with a configuration; otherwise
					// this throws and the catch below only prints it.
					ImageLoader imageLoader = ImageLoader.getInstance();
					ImageSize originalSize = new ImageSize(width, height);
					ImageLoadCallback imageloadcallback = new ImageLoadCallback(mContext, item);
					// Asynchronous: the decoded bitmap, sized toward width × height, arrives in
					// the callback, which holds the context and target view.
					imageLoader.loadImage(url, originalSize, options, imageloadcallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static Bitmap imageLoadRe(String url) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url)) {
			if (url.contains(".jpg") || url.contains(".JPG") || url.contains(".PNG") || url.contains(".png") || url.contains(".BMP") || url.contains(".bmp")) {
				
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					        .bitmapConfig(Bitmap.Config.RGB_565)
					        .build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					// Blocks the calling thread until the image is fetched and decoded, so it is
					// unsuited to the UI thread.
					bitmap = imageLoader.loadImageSync(url, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Null when the URL is empty, fails the extension check, or loading threw.
		return bitmap;
	}
	
	/**
	 * 以FIT_XY方式显示图片
	 */
	public static void imageload(Context mContext, ImageView item,String url) {
		// Applied before the URL checks, so the view's scale type changes even when no image is
		// loaded.
		item.setScaleType(ScaleType.FIT_XY);
		//判断是否是图片格式
		if (!TextUtils.isEmpty(url)) {
			if (url.contains(".jpg") || url.contains(".JPG") || url.contains(".PNG") || url.contains(".png") || url.contains(".BMP") || url.contains(".bmp")) {
				
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					        .bitmapConfig(Bitmap.Config.RGB_565)
					        .build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(url, item, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 显示图片，不修改ScaleType
	 */
	public static void imageloadNoScaleType(Context mContext, ImageView item,String url) {
		//判断是否是图片格式
		if (!TextUtils.isEmpty(url)) {
			if (url.contains(".jpg") || url.contains(".JPG") || url.contains(".PNG") || url.contains(".png") || url.contains(".BMP") || url.contains(".bmp")) {
				
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					        .bitmapConfig(Bitmap.Config.RGB_565)
					        .build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					// Same options as imageload but the view keeps its existing scale type.
					imageLoader.displayImage(url, item, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 图片加载完显示成圆角
	 */
	public static void imageload_yuan (final Context mContext, final ImageView view, String url) {
		view.setScaleType(ScaleType.FIT_XY);
		//判断是否是图片格式
		if (!TextUtils.isEmpty(url)) {
			if (url.contains(".jpg") || url.contains(".JPG") || url.contains(".PNG") || url.contains(".png") || url.contains(".BMP") || url.contains(".bmp")) {
				// Built outside the try, unlike the other methods, so an exception while building
				// these options reaches the caller.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.displayer(new RoundedBitmapDisplayer(20))
				        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				        .bitmapConfig(Bitmap.Config.RGB_565)
				        .build();
				final ImageLoader imageLoader = ImageLoader.getInstance();
				try {					
					imageLoader.displayImage(url, view, options);
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
}
