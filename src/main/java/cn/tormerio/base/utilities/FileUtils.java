package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * 包内图片与存储目录
 */
public final class FileUtils {

	private static final FileUtils INSTANCE = new FileUtils();

	public static FileUtils getInstance() {
		return INSTANCE;
	}

	/** decodes a file packaged with the app, null when missing */
	public Bitmap getBitmap(Context ctx, String path) {
		InputStream in = FileUtils.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/** a writable folder for the app's files, created */
	public String getStoragePath(Context ctx, String sub) {
		File root = ctx.getExternalFilesDir(null);
		if (root == null) {
			root = ctx.getFilesDir();
		}
		File dir = new File(root, sub);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
