/*
 * Keeps one reply string for each (url, tabId) pair in a single SQLite table and turns it back
 * into photo or web-link data. All access goes through the shared instance, whose db method builds
 * the open helper lazily and builds a new one when given a context of a different application
 * object. saveAndClear swaps the row inside a transaction, and each read method fetches the row's
 * text and hands it to ParseUtils and then to a value-class parser.
 */
package cn.tormerio.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.tormerio.base.utilities.ParseUtils;
import cn.tormerio.base.vo.SqPhotoLayout;
import cn.tormerio.base.vo.nh.AppsPhotoInfors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离线缓存：按(url, tabId)保存服务器的回复
 */
public final class CacheManager {

	private static final CacheManager INSTANCE = new CacheManager();
	private static final String TABLE = "cache";
	private static final String WHERE = "url = ? AND tabId = ?";

	/**
	 * Guarded by the synchronized db method; appContext records which application the helper was
	 * made for.
	 */
	private SQLiteOpenHelper helper;
	private Context appContext;

	public static CacheManager defaultManager() {
		return INSTANCE;
	}

	private synchronized SQLiteDatabase db(Context ctx) {
		// a new application (as between tests) gets a new helper
		if (helper == null || appContext != ctx.getApplicationContext()) {
			appContext = ctx.getApplicationContext();
			// The database file is cache.db at version 1, and onCreate makes the table the first
			// time it is opened.
			helper = new SQLiteOpenHelper(appContext, "cache.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE + " (url TEXT, tabId TEXT, response TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	/** replaces what is stored under (url, tabId); n is not used */
	public void saveAndClear(Context ctx, String url, String tabId, String response, int n) {
		SQLiteDatabase db = db(ctx);
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("tabId", tabId);
		values.put("response", response);
		// Delete and insert share one transaction, so this method leaves at most one row per pair,
		// and if anything throws before setTransactionSuccessful, endTransaction rolls the delete
		// back.
		db.beginTransaction();
		try {
			db.delete(TABLE, WHERE, new String[] { url, tabId });
			db.insert(TABLE, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<AppsPhotoInfors> ReadPhotoGalleryCache(Context ctx, String url, String tabId) {
		String response = read(ctx, url, tabId);
		// A missing row gives null here, while a row that is not a JSON array becomes a null array
		// that is passed on to the parser.
		if (response == null) {
			return null;
		}
		JSONArray array = ParseUtils.subStringToJSONArray(response);
		return AppsPhotoInfors.createListFromJSONArray(array);
	}

	public SqPhotoLayout ReadWebLinkDetailCache(Context ctx, String url, String tabId) {
		String response = read(ctx, url, tabId);
		if (response == null) {
			return null;
		}
		JSONObject object = ParseUtils.subStringToJSONObject(response);
		// Text that does not parse as an object gives a null object, which
		// createListFromJSONObject turns into null.
		return SqPhotoLayout.createListFromJSONObject(object);
	}

	// the stored reply, null when none
	private String read(Context ctx, String url, String tabId) {
		Cursor c = db(ctx).query(TABLE, new String[] { "response" }, WHERE,
				new String[] { url, tabId }, null, null, null);
		try {
			// Only the first matching row is read, and close runs in finally even if getString
			// throws.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
