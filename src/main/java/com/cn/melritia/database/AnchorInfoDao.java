/*
 * Keeps one live-room anchor record in the LiveRoom table of the database held by the
 * DatabaseHelper singleton. saveAnchorInfo empties the table and inserts the given record,
 * getAnchorInfo reads it back into an Anchorinfo, and clearAnchorInfo empties the table. Each
 * method gets the database from the helper, calls acquireReference, and closes it in a finally
 * block. Exceptions are printed and swallowed, so callers receive a default object or no effect
 * rather than an error.
 */
package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.melritia.entity.Anchorinfo;

public class AnchorInfoDao {

    private DatabaseHelper dbHelper;

    public AnchorInfoDao(Context ctx) {
        dbHelper = DatabaseHelper.getInstance(ctx);
    }

    /**
     * close() releases one reference on the SQLiteDatabase, balancing the acquireReference each
     * caller makes. Any exception it throws is printed and dropped so it cannot escape a finally
     * block.
     */
    private void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns a new Anchorinfo, even when the table is empty or the read fails; in those
     * cases its fields keep their default values. If the table holds several rows, each pass of
     * the loop overwrites the same fields, so the last row read wins.
     */
    public synchronized Anchorinfo getAnchorInfo() {
        SQLiteDatabase db = null;
        Anchorinfo anchorinfo = new Anchorinfo();
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            cursor = db.query("LiveRoom", null, null, null, null, null, null);
            // The query runs before this check, so a closed database makes the query throw into
            // the catch rather than skipping the loop here.
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    anchorinfo.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
                    anchorinfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    anchorinfo.setAttention(cursor.getInt(cursor.getColumnIndex("isAttention")));
                    anchorinfo.setAttentionCount(cursor.getInt(cursor.getColumnIndex("attentionCount")));
                    anchorinfo.setIcon(cursor.getString(cursor.getColumnIndex("avatar")));
                    anchorinfo.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                    anchorinfo.setUserLevel(cursor.getString(cursor.getColumnIndex("userLevel")));
                    anchorinfo.setAnchorLevel(cursor.getString(cursor.getColumnIndex("anchorLevel")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }

        return anchorinfo;
    }

    /**
     * clearAnchorInfo runs first with its own open and close, so a successful call leaves only
     * this record in the table. If the insert then fails, the table stays empty.
     */
    public synchronized void saveAnchorInfo(Anchorinfo anchorinfo) {
        SQLiteDatabase db = null;
        clearAnchorInfo();
        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("roomId", anchorinfo.getRoomId());
                values.put("userId", anchorinfo.getUserId());
                values.put("isAttention", anchorinfo.getAttention());
                values.put("attentionCount", anchorinfo.getAttentionCount());
                values.put("avatar", anchorinfo.getIcon());
                values.put("nickname", anchorinfo.getNickName());
                values.put("userLevel", anchorinfo.getUserLevel());
                values.put("anchorLevel", anchorinfo.getAnchorLevel());
                db.insert("LiveRoom", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Deletes every LiveRoom row. Unlike the other two methods it is not synchronized, but
     * saveAnchorInfo calls it while holding the object's lock.
     */
    public void clearAnchorInfo() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                db.delete("LiveRoom", null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

}
