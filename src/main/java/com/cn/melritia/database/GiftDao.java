package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.melritia.entity.Gift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftDao {

    private DatabaseHelper dbHelper;

    public GiftDao(Context ctx) {
        dbHelper = DatabaseHelper.getInstance(ctx);
    }

    /**
     * Reads only the row the cursor is on, so the caller must have moved the cursor onto a row
     * already. Prices and counts are read as int or long to match the Gift setters each one feeds.
     */
    private Gift cursorToGift(Cursor cursor) {
        Gift gift = new Gift();
        String giftId = cursor.getString(cursor.getColumnIndex("giftId"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String image = cursor.getString(cursor.getColumnIndex("image"));
        String info = cursor.getString(cursor.getColumnIndex("info"));
        int price = cursor.getInt(cursor.getColumnIndex("price"));
        long userPoint = cursor.getLong(cursor.getColumnIndex("userPoint"));
        int diamond = cursor.getInt(cursor.getColumnIndex("diamond"));
        int chargeType = cursor.getInt(cursor.getColumnIndex("chargeType"));


        long price2RMB = cursor.getLong(cursor.getColumnIndex("price2RMB"));
        long anchorPoint = cursor.getLong(cursor.getColumnIndex("anchorPoint"));
        long renqi = cursor.getLong(cursor.getColumnIndex("renqi"));
        long goddessValue = cursor.getLong(cursor.getColumnIndex("goddessValue"));


        gift.setGiftId(giftId);
        gift.setName(name);
        gift.setImage(image);
        gift.setInfo(info);
        gift.setPrice(price);
        gift.setUserPoint(userPoint);
        gift.setDiamond(diamond);
        gift.setChargeType(chargeType);

        gift.setPrice2RMB(price2RMB);
        gift.setAnchorPoint(anchorPoint);
        gift.setRenqi(renqi);
        gift.setGoddessValue(goddessValue);

        return gift;
    }

    /**
     * Runs from the finally block of saveGifts after the database is closed, so it runs after both
     * successful and failed saves.
     */
    public void notifyChanged() {
    }


    /**
     * Works on the caller's open database and does not close it. Because saveGifts calls it inside
     * its transaction, the delete rolls back together with the inserts. An exception from the
     * delete is printed here, and the transaction carries on.
     */
    public void clearGifts(SQLiteDatabase db) {
        try {
            db.delete("NewsGiftInfo", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a raw List and casts each element to Gift. A non-Gift element or a null list throws
     * inside the transaction; the outer catch prints it, and endTransaction rolls back so the
     * previous catalogue stays in place.
     */
    public synchronized void saveGifts(List gifts) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                // The delete and all the inserts share this transaction, so readers never commit a
                // half-replaced table, and the batch is written in one commit.
                db.beginTransaction();
                try {
                clearGifts(db);
                for (int i = 0; i < gifts.size(); i++) {
                    Gift gift = (Gift) gifts.get(i);
                    ContentValues values = new ContentValues();
                    values.put("giftId", gift.getGiftId());
                    values.put("name", gift.getName());
                    values.put("image", gift.getImage());
                    values.put("info", gift.getInfo());
                    values.put("price", gift.getPrice());
                    values.put("userPoint", gift.getUserPoint());
                    values.put("diamond", gift.getDiamond());
                    values.put("chargeType", gift.getChargeType());

                    values.put("price2RMB", gift.getPrice2RMB());
                    values.put("anchorPoint", gift.getAnchorPoint());
                    values.put("renqi", gift.getRenqi());
                    values.put("goddessValue", gift.getGoddessValue());
                    db.insert("NewsGiftInfo", null, values);
                }
                // Only reached after the loop finishes. insert reports a failure by returning -1
                // rather than throwing, so one rejected row does not stop the commit.
                db.setTransactionSuccessful();
                } finally {
                    // Always ends the transaction; without setTransactionSuccessful it rolls back.
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
            notifyChanged();
        }
    }


    /**
     * Maps each giftId to its image string. When two rows share a giftId, the later row replaces
     * the earlier one. Not synchronized, so it can run alongside saveGifts.
     */
    public Map getGiftImages() {
        SQLiteDatabase db = null;
        Map gifts = new HashMap();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            cursor = db.query("NewsGiftInfo", null, null, null, null, null, null);
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    gifts.put(cursor.getString(cursor.getColumnIndex("giftId")), cursor.getString(cursor.getColumnIndex("image")));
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
        return gifts;
    }

    /**
     * Same read as getGiftImages, but the value for each giftId is the full Gift built by
     * cursorToGift.
     */
    public Map getGifts() {
        SQLiteDatabase db = null;
        Map gifts = new HashMap();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            cursor = db.query("NewsGiftInfo", null, null, null, null, null, null);
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    gifts.put(cursor.getString(cursor.getColumnIndex("giftId")), cursorToGift(cursor));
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
        return gifts;
    }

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
     * Returns the gifts in the order the query gives them, with no ordering clause.
     */
    public List getGiftList() {
        SQLiteDatabase db = null;
        List gifts = new ArrayList();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            cursor = db.query("NewsGiftInfo", null, null,
                    null, null, null, null);
            if (db.isOpen()) {
                while (cursor.moveToNext()) {

                    gifts.add(cursorToGift(cursor));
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

        // Adds an extra Gift with id "1000000" at the end only when at least one row was read. For
        // example, 3 stored gifts give a list of 4, and an empty table gives an empty list.
        if (gifts.size() > 0) {
            gifts.add(new Gift("1000000"));
        }

        return gifts;
    }

}
