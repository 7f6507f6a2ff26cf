package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;

/**
 * 常用工具方法
 */
public final class CommonUtils {

	public static String getString(Context ctx, int id) {
		return ctx.getString(id);
	}

	/** screen width in pixels / ratio */
	public static int fitScreenWidth(Activity activity, float ratio) {
		return (int) (activity.getResources().getDisplayMetrics().widthPixels / ratio);
	}

	/** drops <...> tags */
	public static String filterHtmlTag(String s) {
		return s == null ? null : s.replaceAll("<[^>]*>", "");
	}

	/** &nbsp; &lt; &gt; &quot; &amp; to text (&amp; last) */
	public static String filterHtmlEncoding(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&");
	}

	/** a char above 255 counts 1, any other 1/2, rounded up */
	public static int getWordCount(String s) {
		if (s == null) {
			return 0;
		}
		int half = 0;
		for (int i = 0; i < s.length(); i++) {
			half += s.charAt(i) > 255 ? 2 : 1;
		}
		return (half + 1) / 2;
	}

	/** longest head of s within n bytes, a char above 255 taking 2 */
	public static String splitString(String s, int n) {
		if (s == null || n <= 0) {
			return "";
		}
		int bytes = 0;
		for (int i = 0; i < s.length(); i++) {
			bytes += s.charAt(i) > 255 ? 2 : 1;
			if (bytes > n) {
				return s.substring(0, i);
			}
		}
		return s;
	}

	public static String objToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static boolean stringIsEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
