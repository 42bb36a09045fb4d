package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.bravatix.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageDao {

    private DatabaseHelper dbHelper;

    public MessageDao(Context ctx) {
        dbHelper = DatabaseHelper.getInstance(ctx);
    }

    /**
     * Uses the given helper instead of calling DatabaseHelper.getInstance.
     */
    public MessageDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * 消息数据
     */
    private List cursorToMessages(Cursor cursor) {
        List messages = new ArrayList();
        // Reads the cursor from its current position to the end and does not close it; the caller
        // does that.
        while (cursor.moveToNext()) {
            MsgData message = new MsgData();
            message.setMsgId(cursor.getString(cursor.getColumnIndex("MsgID")));
            message.setMsgType(cursor.getInt(cursor.getColumnIndex("MsgType")));
            message.setTargetId(cursor.getString(cursor.getColumnIndex("TargetID")));
            message.setType(cursor.getInt(cursor.getColumnIndex("Type")));

            // Must use the same pattern as toContentValues. Because the text keeps only whole
            // seconds, a stored datetime of 1500 ms comes back as 1000 ms. Both sides use the
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            try {
                // Unparsable text leaves the message's datetime at its default. A null DateTime
                // makes parse throw a NullPointerException, which is not caught here; it ends the
                // whole read in the caller's catch, which then returns its empty list.
                Date date = sdf.parse(cursor.getString(cursor.getColumnIndex("DateTime")));
                message.setDatetime(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            message.setContent(cursor.getString(cursor.getColumnIndex("Content")));

            // Every message gets a Gift, even rows saved without one; those rows come back with
            // the stored giftId "" and num 0.
            Gift gift = new Gift();
            String giftId = cursor.getString(cursor.getColumnIndex("giftId"));
            String giftNum = cursor.getString(cursor.getColumnIndex("giftNum"));
            gift.setGiftId(giftId);
            // An empty or null giftNum becomes 0. Non-numeric text throws NumberFormatException,
            // which ends the read in the same way as a null date.
            gift.setNum(StringUtils.isEmpty(giftNum) ? 0 : Integer.parseInt(giftNum));
            message.setGift(gift);

            message.setRedPacketsId(cursor.getString(cursor.getColumnIndex("redPacketsId")));
            message.setAttachment(cursor.getString(cursor.getColumnIndex("Attachment")));
            message.setUid(cursor.getString(cursor.getColumnIndex("Uid")));

            String carId = cursor.getString(cursor.getColumnIndex("carId"));
            message.setCarId(StringUtils.isEmpty(carId) ? 0 : Integer.parseInt(carId));
            message.setUrlMsg(cursor.getString(cursor.getColumnIndex("urlMsg")));

            // The flags are stored as "1" or "0", and getInt on "1" returns 1. Any other value
            // reads as false.
            if (1 == cursor.getInt(cursor.getColumnIndex("isSend"))) {
                message.setIsSend(true);
            } else {
                message.setIsSend(false);
            }

            if (1 == cursor.getInt(cursor.getColumnIndex("isRead"))) {
                message.setIsRead(true);
            } else {
                message.setIsRead(false);
            }

            messages.add(message);
        }
        return messages;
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
     * Returns every message of one local account in the order the query gives them, since no
     * ordering clause is passed.
     */
    public synchronized List getMessages(String userId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List messages = new ArrayList();
        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                cursor = db.query("MessageImInfo", null, "localUserId=?", new String[]{userId}, null, null, null, null);
                messages = cursorToMessages(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return messages;
    }

    /**
     * index is a zero-based page number and offset is the page size, giving a "skip,count" limit.
     * For example, index 2 and offset 20 give "40,20", which is rows 41 to 60 with the newest
     * first. Sorting the DateTime text works because the fixed-width yyyy-MM-dd HH:mm:ss format
     * sorts in time order.
     */
    public synchronized List getMessagesPage(String userId, String otherId, int index, int offset) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List messages = new ArrayList();
        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                cursor = db.query("MessageImInfo", null,
                        "localUserId" + "=?" + " and " + "Uid" + "=? ",
                        new String[]{userId, otherId}, null, null, "DateTime" + " desc", (index * offset) + "," + offset);

                messages = cursorToMessages(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
        return messages;
    }

    /**
     * The type argument is written into the Type column in place of anything carried by the
     * message. Every call inserts a new row, and this code does not check for an existing MsgID.
     */
    public synchronized void saveMessage(MsgData message, int type, String localUserId) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                ContentValues values = toContentValues(message, type, localUserId);
                db.insert("MessageImInfo", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    public synchronized void markMessageRead(String localUserId, String targetId) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                // Matches the other party against the Uid column, not TargetID, and marks every
                // such row of the local account as read.
                db.execSQL("UPDATE " + "MessageImInfo" + " SET " + "isRead" + " = ? " + " WHERE " + "localUserId" + " = ?" + " and " + "Uid" + " = ?", new Object[]{1, localUserId, targetId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }

    }

    /**
     * A null gift is stored as giftId "" and giftNum 0. The datetime is formatted with the same
     * pattern that cursorToMessages parses.
     */
    public synchronized ContentValues toContentValues(MsgData message, int type, String localUserId) {
        ContentValues values = new ContentValues();
        values.put("MsgID", message.getMsgId());
        values.put("MsgType", message.getMsgType());
        values.put("TargetID", message.getTargetId());
        values.put("Type", type);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String datetime = sdf.format(new Date(message.getDatetime()));
        values.put("DateTime", datetime);

        values.put("Content", message.getContent());
        values.put("giftId", message.getGift() == null ? "" : message.getGift().getGiftId());
        values.put("giftNum", message.getGift() == null ? 0 : message.getGift().getNum());
        values.put("redPacketsId", message.getRedPacketsId());
        values.put("Attachment", message.getAttachment());
        values.put("Uid", message.getUid());

        values.put("carId", message.getCarId());
        values.put("urlMsg", message.getUrlMsg());
        values.put("localUserId", localUserId);

        if (message.isSend()) {
            values.put("isSend", "1");
        } else {
            values.put("isSend", "0");
        }

        if (message.isRead()) {
            values.put("isRead", "1");
        } else {
            values.put("isRead", "0");
        }
        return values;
    }

    /**
     * Marks as read every row of the account whose Type is "0", which is the type value given to
     * saveMessage. Not synchronized.
     */
    public void markSystemMessagesRead(String localUserId) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                db.execSQL("UPDATE " + "MessageImInfo" + " SET " + "isRead" + " = ? " + " WHERE "
                        + "localUserId" + " = ?" + " and " + "Type" + " = ?", new Object[]{1, localUserId, "0"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

}
