/*
 * Reads one value from a named private preferences file and returns the caller's default when the
 * key is missing.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取配置(SharedPreferences)
 */
public final class ConfigUtils {

	/** type 2: boolean, otherwise String; the default when unset */
	public static Object readConfig(Context ctx, String file, String key, Object defaultValue, int type) {
		SharedPreferences sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
		if (!sp.contains(key)) {
			return defaultValue;
		}
		if (type == 2) {
			// The false default is never used because contains was checked first; a key stored
			// with another type makes getBoolean throw ClassCastException.
			return sp.getBoolean(key, false);
		}
		return sp.getString(key, null);
	}
}
