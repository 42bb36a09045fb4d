/*
 * Defines the nineshow.db SQLite schema at version 10 and hands out one helper for the whole
 * process. A fresh install gets every table from onCreate, including the goddessValue column added
 * to NewsGiftInfo. An existing file is brought forward by onUpgrade, which walks the stored
 * version up one step at a time; only some steps add tables or columns. Adding the gift column is
 * shared by both paths, and a failed alter is logged rather than thrown.
 */
package com.cn.melritia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn.common.log.Logger;

public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Cached helper, built on the first getInstance call and returned unchanged afterwards.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context)
    {
        // SQLiteOpenHelper compares 10 with the version stored in the file. A new file goes to
        // onCreate, and a lower stored version goes to onUpgrade.
        super(context, getDbName(), null, 10);
    }

    public static DatabaseHelper getInstance(Context context)
    {
        if (instance == null)
        {
            // Built from the application context so the cached helper does not hold on to the
            // caller's context. The context passed to any later call is ignored.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String getDbName()
    {
        return "nineshow.db";
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL("CREATE TABLE SearchHistory ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg TEXT, "
                + "time DATETIME); ");
        database.execSQL("CREATE TABLE PlayHistory ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "userId TEXT, "
                + "anchorId TEXT, "
                + "roomId TEXT, "
                + "nickName TEXT, "
                + "remark TEXT, "
                + "anchorLevel TEXT, "
                + "avatar TEXT, "
                + "isSubmit INTEGER, "
                + "addTime TEXT"
                + "); ");

        // CarDao writes and reads these columns by name. Renaming one here needs the same change
        // there and in the version-3 upgrade step.
        database.execSQL("CREATE TABLE Car ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "carId INTEGER, "
                + "carName TEXT, "
                + "carType INTEGER, "
                + "carSpendGolds DOUBLE, "
                + "carSpendMoney DOUBLE, "
                + "carEffectiveDays INTEGER, "
                + "carComment TEXT, "
                + "beginTime TEXT, "
                + "endTime TEXT, "
                + "status INTEGER, "
                + "inUse INTEGER, "
                + "remainDays INTEGER, "
                + "remainTimes TEXT, "
                + "imageUrl TEXT"
                + "); ");
        // NewsGiftInfo must exist before addGoddessValueColumn runs below, because that call
        // alters this table.
        database.execSQL("CREATE TABLE NewsGiftInfo (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "giftId TEXT, " +
                "name TEXT, " +
                "image TEXT, " +
                "info TEXT, " +
                "price INTEGER, " +
                "userPoint DOUBLE, " +
                "diamond INTEGER, " +
                "chargeType INTEGER, " +
                "price2RMB DOUBLE, " +
                "anchorPoint DOUBLE, " +
                "renqi DOUBLE" +
        		"); ");

        database.execSQL("CREATE TABLE MessageImInfo ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "MsgID TEXT, "
                + "MsgType INTEGER, "
                + "TargetID TEXT, "
                + "Type INTEGER, "
                + "DateTime DATETIME, "
                + "Content TEXT, "
                + "giftId TEXT, "
                + "giftNum INTEGER, "
                + "redPacketsId TEXT, "
                + "Attachment TEXT, "
                + "Uid TEXT, "
                + "carId INTEGER, "
                + "urlMsg TEXT, "
                + "localUserId TEXT, "
                + "isSend INTEGER, "
                + "isRead INTEGER"
                + "); ");
        database.execSQL("CREATE TABLE Friends ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "userId TEXT, "
                + "nickname TEXT, "
                + "avatarUrl TEXT, "
                + "userLevel TEXT, "
                + "anchorLevel TEXT, "
                + "userType INTEGER, "
                + "isOfficialUser INTEGER, "
                + "localUserId TEXT, "
                + "unSysUser INTEGER, "
                + "updateTime DATETIME"
                + "); ");
        // New databases get goddessValue through the same alter the version-8 upgrade step uses,
        // so the column is absent from the CREATE statement above.
        addGoddessValueColumn(database);
        database.execSQL("CREATE TABLE LiveRoom ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "roomId TEXT, "
                + "userId TEXT, "
                + "isAttention INTEGER, "
                + "attentionCount INTEGER, "
                + "avatar TEXT, "
                + "nickname TEXT, "
                + "userLevel TEXT, "
                + "anchorLevel TEXT"
                + "); ");
        // Unlike the other tables, id here is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite
        // may reuse the id of a deleted row.
        database.execSQL("CREATE TABLE ZipInfo (" +
                "id INTEGER PRIMARY KEY, " +
                "zipUrl TEXT, " +
                "fileSize DOUBLE, " +
                "curSize DOUBLE, " +
                "isDownloaded INTEGER, " +
                "md5 TEXT, " +
                "updateTime TEXT" +
                "); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase s, int curVersion, int targetVersion)
    {
        Logger.log("oldVersion", curVersion, "newVersion", targetVersion);
        // Copied into locals so each step can advance oldVersion and pass control to the next
        // check.
        int oldVersion = curVersion, newVersion = targetVersion;
        // Each check runs when the database sits at that version and the target differs. Steps 1,
        // 2, 4 and 6 change no schema and only advance the version. For stored 5 and target 10:
        // NewsGiftInfo is created (now 6), 6 moves to 7, MessageImInfo and Friends are created
        // (8), goddessValue is added (9), then LiveRoom and ZipInfo are created.
        if (oldVersion == 1 && newVersion != 1)
        {
            oldVersion = 2;
        }
        if (oldVersion == 2 && newVersion != 2)
        {
            oldVersion = 3;
        }
        // Car is created only for databases stored at version 3 or below; newer files already have
        // it.
        if (oldVersion == 3 && newVersion != 3)
        {
            s.execSQL("CREATE TABLE Car ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "carId INTEGER, "
                    + "carName TEXT, "
                    + "carType INTEGER, "
                    + "carSpendGolds DOUBLE, "
                    + "carSpendMoney DOUBLE, "
                    + "carEffectiveDays INTEGER, "
                    + "carComment TEXT, "
                    + "beginTime TEXT, "
                    + "endTime TEXT, "
                    + "status INTEGER, "
                    + "inUse INTEGER, "
                    + "remainDays INTEGER, "
                    + "remainTimes TEXT, "
                    + "imageUrl TEXT"
                    + "); ");
            oldVersion = 4;
        }
        if (oldVersion == 4 && newVersion != 4)
        {
            oldVersion = 5;
        }
        // NewsGiftInfo is created here without goddessValue. The version-8 step adds that column
        // later in the same pass.
        if (oldVersion == 5 && newVersion != 5) {
            s.execSQL("CREATE TABLE NewsGiftInfo (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "giftId TEXT, " +
                    "name TEXT, " +
                    "image TEXT, " +
                    "info TEXT, " +
                    "price INTEGER, " +
                    "userPoint DOUBLE, " +
                    "diamond INTEGER, " +
                    "chargeType INTEGER, " +
                    "price2RMB DOUBLE, " +
                    "anchorPoint DOUBLE, " +
                    "renqi DOUBLE" +
                    "); ");
            oldVersion = 6;
        }

        if (oldVersion == 6 && newVersion != 6) {
            oldVersion = 7;
        }

        if (oldVersion == 7 && newVersion != 7) {
            s.execSQL("CREATE TABLE MessageImInfo ("
                    + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "MsgID TEXT, "
                    + "MsgType INTEGER, "
                    + "TargetID TEXT, "
                    + "Type INTEGER, "
                    + "DateTime DATETIME, "
                    + "Content TEXT, "
                    + "giftId TEXT, "
                    + "giftNum INTEGER, "
                    + "redPacketsId TEXT, "
                    + "Attachment TEXT, "
                    + "Uid TEXT, "
                    + "carId INTEGER, "
                    + "urlMsg TEXT, "
                    + "localUserId TEXT, "
                    + "isSend INTEGER, "
                    + "isRead INTEGER"
                    + "); ");
            s.execSQL("CREATE TABLE Friends ("
                    + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "userId TEXT, "
                    + "nickname TEXT, "
                    + "avatarUrl TEXT, "
                    + "userLevel TEXT, "
                    + "anchorLevel TEXT, "
                    + "userType INTEGER, "
                    + "isOfficialUser INTEGER, "
                    + "localUserId TEXT, "
                    + "unSysUser INTEGER, "
                    + "updateTime DATETIME"
                    + "); ");
            oldVersion = 8;
        }
        // Adds the gift column to NewsGiftInfo, which the version-5 step or an earlier onCreate
        // has already created.
        if (oldVersion == 8 && newVersion != 8) {
            addGoddessValueColumn(s);
            oldVersion = 9;
        }

        // The last step. oldVersion is not advanced because no later check follows.
        if (oldVersion == 9 && newVersion != 9) {
            s.execSQL("CREATE TABLE LiveRoom ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "roomId TEXT, "
                    + "userId TEXT, "
                    + "isAttention INTEGER, "
                    + "attentionCount INTEGER, "
                    + "avatar TEXT, "
                    + "nickname TEXT, "
                    + "userLevel TEXT, "
                    + "anchorLevel TEXT"
                    + "); ");
            s.execSQL("CREATE TABLE ZipInfo (" +
                "id INTEGER PRIMARY KEY, " +
                "zipUrl TEXT, " +
                "fileSize DOUBLE, " +
                "curSize DOUBLE, " +
                "isDownloaded INTEGER, " +
                "md5 TEXT, " +
                "updateTime TEXT" +
                "); ");
        }

    }

    /**
     * Adds goddessValue to NewsGiftInfo inside its own transaction. If the alter throws, for
     * example because the column already exists, the error is printed and logged. The transaction
     * then ends without being marked successful, and the caller carries on.
     */
    private void addGoddessValueColumn(SQLiteDatabase s) {
        s.beginTransaction();
        try {
            s.execSQL("alter table [NewsGiftInfo] add " + "goddessValue DOUBLE");
            s.setTransactionSuccessful();
        } catch (Throwable thr) {
            thr.printStackTrace();
            Logger.log("新增礼物表字段失败");
        } finally {
            s.endTransaction();
        }

    }
}
