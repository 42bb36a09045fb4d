/*
 * Mirrors a list of CarVo objects in the Car table and reads it back. saveCars replaces every row
 * with one row per item. loadCars maps each row's columns onto a new CarVo and leaves out rows
 * whose carType is 1 and status is 3. Both methods get their handle from the shared
 * DatabaseHelper, take an extra reference on it and close it in finally. Exceptions are printed
 * rather than thrown, so a failed load returns whatever rows were read before the failure.
 */
package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.melritia.entity.CarVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarDao {

    /**
     * Comes from DatabaseHelper.getInstance, so every CarDao shares one helper and one database
     * file with FriendDao.
     */
    private DatabaseHelper databaseHelper;

    // Called after the cars have been saved; nothing to do here.
    public void onChanged() {
    }

    public CarDao(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Releases the handle a caller opened. A failure here is printed, so it cannot replace the
     * caller's own exception or return value.
     */
    private void closeDatabase(SQLiteDatabase dbc) {
        if (dbc != null) {
            try {
                dbc.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every row, since a null where clause matches all of them. It works on the caller's
     * handle and neither opens nor closes it. A failure is printed, not rethrown, so saveCars goes
     * on to the inserts anyway.
     */
    public void clearCars(SQLiteDatabase dbc) {
        try {
            dbc.delete("Car", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole Car table with the list inside one transaction: the delete and all
     * inserts commit together. If anything throws before setTransactionSuccessful, the transaction
     * is ended without commit and the handle is closed in finally. A null list throws inside the try and is
     * only printed; an empty list leaves the table empty.
     */
    public synchronized void saveCars(List list) {
        SQLiteDatabase db = null;
        // True only while a transaction is open but not yet marked successful, so finally ends it
        // at most once.
        boolean began = false;
        try {
            db = databaseHelper.getWritableDatabase();
            // The extra reference is given back by closeDatabase in finally.
            db.acquireReference();
            if (db.isOpen()) {
                db.beginTransaction();
                began = true;
                clearCars(db);
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    CarVo vo = (CarVo) iter.next();
                    ContentValues cv = new ContentValues();
                    cv.put("carId", vo.getCarId());
                    cv.put("carName", vo.getCarName());
                    cv.put("carType", vo.getCarType());
                    cv.put("carSpendGolds", vo.getCarSpendGolds());
                    cv.put("carSpendMoney", vo.getCarSpendMoney());
                    cv.put("carEffectiveDays", vo.getCarEffectiveDays());
                    cv.put("carComment", vo.getCarComment());
                    cv.put("beginTime", vo.getBeginTime());
                    cv.put("endTime", vo.getEndTime());
                    cv.put("status", vo.getStatus());
                    cv.put("inUse", vo.getInUse());
                    cv.put("remainDays", vo.getRemainDays());
                    cv.put("remainTimes", vo.getRemainTimes());
                    cv.put("imageUrl", vo.getImageUrl());
                    db.insert("Car", null, cv);
                }
                db.setTransactionSuccessful();
                // Cleared before endTransaction so that, if endTransaction itself throws, finally
                // does not end the same transaction a second time.
                began = false;
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (began) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeDatabase(db);
            // Runs in finally, so it fires after a failed save as well as a successful one.
            onChanged();
        }
    }

    public List loadCars() {
        List list = new ArrayList();
        SQLiteDatabase dbc = null;
        Cursor cursor = null;
        try {
            dbc = databaseHelper.getReadableDatabase();
            dbc.acquireReference();
            cursor = dbc.query("Car", null, null, null, null, null, null);
            if (dbc.isOpen()) {
                while (cursor.moveToNext()) {
                    CarVo vo = new CarVo();
                    // Read up front because the filter below needs them; the setters reuse the
                    // same values.
                    int carType = cursor.getInt(cursor.getColumnIndex("carType"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    vo.setCarId(cursor.getInt(cursor.getColumnIndex("carId")));
                    vo.setCarName(cursor.getString(cursor.getColumnIndex("carName")));
                    vo.setCarType(carType);
                    vo.setCarSpendGolds(cursor.getDouble(cursor.getColumnIndex("carSpendGolds")));
                    vo.setCarSpendMoney(cursor.getDouble(cursor.getColumnIndex("carSpendMoney")));
                    vo.setCarEffectiveDays(cursor.getInt(cursor.getColumnIndex("carEffectiveDays")));
                    vo.setCarComment(cursor.getString(cursor.getColumnIndex("carComment")));
                    vo.setBeginTime(cursor.getString(cursor.getColumnIndex("beginTime")));
                    vo.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
                    vo.setStatus(status);
                    vo.setInUse(cursor.getInt(cursor.getColumnIndex("inUse")));
                    vo.setRemainDays(cursor.getInt(cursor.getColumnIndex("remainDays")));
                    vo.setRemainTimes(cursor.getString(cursor.getColumnIndex("remainTimes")));
                    vo.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                    // Rows are fully built before this check but then dropped. A row with carType
                    // 1 and status 3 is left out, while carType 1 with status 2, or carType 2 with
                    // status 3, is returned.
                    if ((1 == carType) && (3 == status)) {
                        continue;
                    }
                    list.add(vo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before its database handle.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(dbc);
        }

        return list;
    }
}
