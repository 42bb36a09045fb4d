/*
 * Stores search terms in the SearchHistory table, each with a formatted timestamp, and reads them
 * back newest first. Each method gets a database from DatabaseHelper and holds an acquired
 * reference for the length of the call. Errors are printed and swallowed, so reads return an empty
 * or partial list and failed writes change nothing.
 */
package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryDao {
	/**
	 * The helper is obtained once per DAO, and every method gets its database through it.
	 */
	private DatabaseHelper helper;

	public SearchHistoryDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	/**
	 * releaseReference drops only the reference this call acquired, so the connection stays open
	 * while other references remain.
	 */
	private void closeDatabase(SQLiteDatabase db) {
		try {
			if (db != null) {
				db.releaseReference();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取搜索历史
	 */
	public List<String> getHistory(int limit) {
		List<String> LocalGiftInfos = new ArrayList<String>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			db.acquireReference();
			 // Rows are sorted by the time string in descending order and capped at limit. The
			 // yyyy-MM-dd HH:mm:ss format sorts as text in time order, so the newest terms come
			 // first.
			 cursor = db.query("SearchHistory",
					null, null, null,
					null, null, "time desc", "" + limit);
			if (db.isOpen()) {
				while (cursor.moveToNext()) {
					String msg = cursor.getString(cursor.getColumnIndex("msg"));
					LocalGiftInfos.add(msg);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			// Each call releases its reference to the shared connection; callers never hold a database handle
			// between calls.
			closeDatabase(db);
		}
		return LocalGiftInfos;
	}

	/**
	 * 清除历史
	 */
	public void clear() {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.acquireReference();
			if (db.isOpen()) {
				db.delete("SearchHistory", null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * 增加搜索历史msg
	 */
	public synchronized void addHistory(String msg) {
		// The method lock covers only this DAO instance, so two calls on it cannot both miss an
		// existing term and insert it twice.
		SQLiteDatabase db = null;
		boolean existsDb = false;
		// Up to 10000 terms are loaded before the write, so the duplicate check sees at most that
		// many of the newest rows.
		List<String> historys = getHistory(10000);
		try {
			db = helper.getWritableDatabase();
			db.acquireReference();
			if (db.isOpen()) {
				// The match is exact and case-sensitive, so "Java" and "java" are kept as separate
				// rows.
				for(String str:historys){
					if(str.equals(msg)){
						existsDb = true;
						break;
					}
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dt = new Date();

				ContentValues cv = new ContentValues();
				cv.put("msg", msg);
				cv.put("time", sdf.format(dt));
				// A repeated term only has its time refreshed, which moves it to the top of
				// getHistory instead of adding a second row.
				if (existsDb)
					db.update("SearchHistory", cv, "msg = ?", new String[]{msg});
				else
					db.insert("SearchHistory", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}
}
