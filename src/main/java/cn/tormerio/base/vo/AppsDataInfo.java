/*
 * One instance is kept, holding only the application context, and it is replaced when asked with
 * the context of another application object.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.shell.daxida.R;

/**
 * 服务器地址：配置"server.data"中的"Server"，否则res/values中的默认值
 */
public final class AppsDataInfo {

	private static AppsDataInfo instance;
	private final Context mContext;

	private AppsDataInfo(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized AppsDataInfo getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new AppsDataInfo(context);
		}
		return instance;
	}

	// read each call, the setting may change
	public String getServer() {
		String server = mContext.getSharedPreferences("server.data", Context.MODE_PRIVATE).getString("Server", null);
		// A stored empty string is returned as it is, and only a missing key falls back to the
		// resource.
		return server != null ? server : mContext.getString(R.string.apps_server);
	}
}
