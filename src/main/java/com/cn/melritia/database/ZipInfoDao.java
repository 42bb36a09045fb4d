/*
 * Persists download records for zip packages in the ZipInfo table, keyed by id: URL, total and
 * downloaded size, a downloaded flag, md5 and update time. Readers map each row into a ZipInfo,
 * while writers either replace a whole row or update only the progress columns. Each method gets a
 * database from DatabaseHelper, acquires a reference, and closes it in finally. Exceptions are
 * printed and swallowed, so reads return an empty or partial list and failed writes leave the
 * table unchanged.
 */
package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.ZipInfo;

import java.util.ArrayList;
import java.util.List;

public class ZipInfoDao {

    /**
     * Every method gets its database through this helper, which is obtained once in the
     * constructor.
     */
    private DatabaseHelper helper;

    public ZipInfoDao(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * On a SQLiteDatabase, close() releases one reference, which balances the acquireReference
     * each method makes, so the net count change per call is zero.
     */
    private void closeDatabase(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有zip 包信息
     */
    public List<ZipInfo> getAll() {
        List<ZipInfo> LocalGiftInfos = new ArrayList<ZipInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            db.acquireReference();
            // With no selection and no ordering, every row is returned in the order SQLite
            // produces.
            cursor = db.query("ZipInfo", null, null, null, null, null, null);
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    ZipInfo zipInfo = new ZipInfo();
                    // Each column is fetched by name, so the mapping does not depend on the column
                    // order in the table.
                    zipInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    zipInfo.setZipUrl(cursor.getString(cursor.getColumnIndex("zipUrl")));
                    zipInfo.setFileSize(cursor.getDouble(cursor.getColumnIndex("fileSize")));
                    zipInfo.setCurSize(cursor.getDouble(cursor.getColumnIndex("curSize")));
                    // isDownloaded is read and written as an int flag.
                    zipInfo.setIsDownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                    zipInfo.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                    zipInfo.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                    LocalGiftInfos.add(zipInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase(db);
        }
        return LocalGiftInfos;
    }

    /**
     * 根据下载状态 isDownloaded 获取zip 包信息
     */
    public List<ZipInfo> getByDownloadState(int isDownloaded) {
        List<ZipInfo> LocalGiftInfos = new ArrayList<ZipInfo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            db.acquireReference();
            // The int is bound as a string, so getByDownloadState(1) binds "1" and returns rows
            // whose isDownloaded equals it. The row mapping below repeats the one in getAll.
            cursor = db.query("ZipInfo", null, "isDownloaded =? ", new String[]{isDownloaded + ""}, null, null, null);
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    ZipInfo zipInfo = new ZipInfo();
                    zipInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    zipInfo.setZipUrl(cursor.getString(cursor.getColumnIndex("zipUrl")));
                    zipInfo.setFileSize(cursor.getDouble(cursor.getColumnIndex("fileSize")));
                    zipInfo.setCurSize(cursor.getDouble(cursor.getColumnIndex("curSize")));
                    zipInfo.setIsDownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                    zipInfo.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                    zipInfo.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                    LocalGiftInfos.add(zipInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase(db);
        }
        return LocalGiftInfos;
    }

    /**
     * 更新已下载字节数
     */
    public void updateCurSize(long curSize, int id) {
        // Only curSize changes, for the single row with this id. An id with no matching row
        // changes nothing and reports nothing.
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                // The values are passed as bind arguments rather than concatenated into the SQL
                // text.
                db.execSQL("UPDATE ZipInfo SET curSize = ?  WHERE id = ?", new Object[]{curSize, id});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * 更新下载状态
     */
    public void updateProgress(long curSize, int isDownloaded, int id) {
        // The values are logged before the write, and logged again with the exception message if
        // it fails.
        Logger.log("\u66f4\u65b0", curSize, isDownloaded, id);
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                // Size and flag are written in one statement, so they change together for the row.
                db.execSQL("UPDATE ZipInfo SET curSize = ?  , isDownloaded = ?  WHERE id = ?", new Object[]{curSize, isDownloaded, id});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("\u66f4\u65b0", curSize, isDownloaded, id,e.getMessage());
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * 插入zip包信息
     */
    public synchronized void insert(ZipInfo zipInfo) {
        // The lock covers only this instance. The id comes from the ZipInfo rather than being
        // generated by SQLite.
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                ContentValues cv = new ContentValues();
                cv.put("id", zipInfo.getId());
                cv.put("zipUrl", zipInfo.getZipUrl());
                cv.put("fileSize", zipInfo.getFileSize());
                cv.put("curSize", zipInfo.getCurSize());
                cv.put("isDownloaded", zipInfo.getIsDownloaded());
                cv.put("md5", zipInfo.getMd5());
                cv.put("updateTime", zipInfo.getUpdateTime());
                db.insert("ZipInfo", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * 更新zip包信息
     */
    public void update(ZipInfo zipInfo) {
        // Overwrites every column of the row matching zipInfo's id, including the id with the same
        // value. If no row has that id, nothing is created.
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                ContentValues cv = new ContentValues();
                cv.put("id", zipInfo.getId());
                cv.put("zipUrl", zipInfo.getZipUrl());
                cv.put("fileSize", zipInfo.getFileSize());
                cv.put("curSize", zipInfo.getCurSize());
                cv.put("isDownloaded", zipInfo.getIsDownloaded());
                cv.put("md5", zipInfo.getMd5());
                cv.put("updateTime", zipInfo.getUpdateTime());
                // The id is turned into a string for the where argument; for example, 7 becomes
                // "7".
                db.update("ZipInfo", cv, "id = ?", new String[]{zipInfo.getId()+""});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

}
