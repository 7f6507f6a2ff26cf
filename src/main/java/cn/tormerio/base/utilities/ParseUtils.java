package cn.tormerio.base.utilities;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONP解析与包内文件读取
 */
public final class ParseUtils {

	/** the text inside "callback(...)", or s itself trimmed */
	public static String subString(String s) {
		if (s == null) {
			return null;
		}
		int a = s.indexOf('(');
		int b = s.lastIndexOf(')');
		if (a < 0 || b <= a) {
			return s.trim();
		}
		return s.substring(a + 1, b).trim();
	}

	public static JSONObject subStringToJSONObject(String s) {
		try {
			return new JSONObject(subString(s));
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray subStringToJSONArray(String s) {
		try {
			return new JSONArray(subString(s));
		} catch (Exception e) {
			return null;
		}
	}

	/** text of a file packaged with the app, "" when missing */
	public static String startParse(Context ctx, String path) {
		InputStream in = ParseUtils.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			return "";
		}
		try {
			return new String(readBytes(in), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** reads the stream to its end and closes it */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}
}
