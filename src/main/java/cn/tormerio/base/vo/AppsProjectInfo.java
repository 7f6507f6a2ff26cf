/*
 * Keeps one instance tied to the application context, replaced when a different one is passed, and
 * reads the app's label from the package manager.
 */
package cn.tormerio.base.vo;

import android.content.Context;

/**
 * 应用信息
 */
public final class AppsProjectInfo {

	private static AppsProjectInfo instance;
	private final Context mContext;

	private AppsProjectInfo(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized AppsProjectInfo getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new AppsProjectInfo(context);
		}
		return instance;
	}

	/** the app's label */
	public String getAppName() {
		// Read again on each call, not cached.
		return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
	}
}
