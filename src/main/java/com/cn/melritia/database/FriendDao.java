/*
 * Stores, per local user, a friend list in Friends and the matching messages in MessageImInfo, and
 * reads them back. getFriends pages friend rows newest first by updateTime and can attach each
 * friend's message content, time and unread count. saveFriend first reads this user's friends and
 * messages, then updates or inserts the friend row, and inserts the message if its id is new.
 * getUnReadCount counts unread messages of one Type. Each method takes a reference on the shared
 * helper's database, closes it in finally and prints exceptions instead of throwing them.
 */
package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FriendDao {
    private DatabaseHelper databaseHelper;
    
    /**
     * Shares this DAO's helper. It is used to read all of a user's messages and to turn a MsgData
     * into a MessageImInfo row.
     */
    private MessageDao messageDao;

    public FriendDao(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
        messageDao = new MessageDao(this.databaseHelper);
    }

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
     * type 3 returns all friends, type 2 only those with unSysUser 1, and any other type those
     * with unSysUser 0. The limit string is offset,count: page 2 with pageCount 20 gives "40,20",
     * which is rows 41 to 60.
     */
    public synchronized List<MsgData> getFriends(String localUserId, int page, int pageCount, boolean ifOnlyHaveMessage, int type) {
        List<MsgData> list = new ArrayList<MsgData>();
        SQLiteDatabase dbc = null;
        Cursor cursor = null;
        try {
            dbc = databaseHelper.getReadableDatabase();
            dbc.acquireReference();
            if (dbc.isOpen()) {
                if (type == 3) {
                    cursor = dbc.query("Friends", null, "localUserId =? ",
                            new String[] { localUserId }, null, null, "updateTime desc", (page * pageCount) + "," + pageCount);
                } else if (type == 2) {
                    cursor = dbc.query("Friends", null, "localUserId =? and unSysUser =? ",
                            new String[] { localUserId, "1" }, null, null, "updateTime desc", (page * pageCount) + "," + pageCount);
                } else {
                    cursor = dbc.query("Friends", null, "localUserId =? and unSysUser =? ",
                            new String[] { localUserId, "0" }, null, null, "updateTime desc", (page * pageCount) + "," + pageCount);
                }
                while (cursor.moveToNext()) {
                    MsgData msgData = new MsgData();
                    msgData.setUid(cursor.getString(cursor.getColumnIndex("userId")));
                    msgData.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    msgData.setAvatar(cursor.getString(cursor.getColumnIndex("avatarUrl")));
                    msgData.setUserLevel(cursor.getString(cursor.getColumnIndex("userLevel")));
                    msgData.setAnchorLevel(cursor.getString(cursor.getColumnIndex("anchorLevel")));
                    msgData.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                    // Only the stored value 1 counts as official; any other number gives false.
                    if (1 == cursor.getInt(cursor.getColumnIndex("isOfficialUser"))) {
                        msgData.setIfOfficialUser(true);
                    } else {
                        msgData.setIfOfficialUser(false);
                    }
                    list.add(msgData);
                }
                // With type 2, each friend gets its latest message and its unread count. With type
                // 1, the result becomes one copy of the friend per message, and friends without
                // messages drop out. With any other type, every message is read and the last one
                // applied, which is the oldest because rows come DateTime desc.
                if (ifOnlyHaveMessage) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("select count(*) from ");
                    builder.append("MessageImInfo");
                    builder.append(" where ");
                    builder.append("localUserId");
                    builder.append("=?");
                    builder.append(" and ");
                    builder.append("isRead");
                    builder.append("=0");
                    builder.append(" and ");
                    builder.append("Uid");
                    builder.append("=?");
                    List<MsgData> cacheList = new ArrayList<MsgData>();
                    Iterator<MsgData> iter = list.iterator();
                    while (iter.hasNext()) {
                        MsgData msgData = (MsgData) iter.next();
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (type == 2) {
                            // The earlier cursor is closed before cursor is reassigned; the last
                            // one is closed in finally.
                            cursor = dbc.query("MessageImInfo", null, "localUserId =? and Uid =?",
                                    new String[] { localUserId, msgData.getUid() }, null, null, "DateTime desc", "1");
                        } else {
                            cursor = dbc.query("MessageImInfo", null, "localUserId =? and Uid =?",
                                    new String[] { localUserId, msgData.getUid() }, null, null, "DateTime desc", String.valueOf(Integer.MAX_VALUE));
                        }
                        while (cursor.moveToNext()) {
                            msgData.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                            // DateTime must be yyyy-MM-dd HH:mm:ss. A value that fails to parse
                            // throws, the outer catch prints it, and the remaining friends are
                            // left without message data. For type 1 the list is then still the
                            // plain friend rows, since it is replaced only after the loop.
                            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(cursor
                                    .getString(cursor.getColumnIndex("DateTime")));
                            msgData.setTimestamp(DateUtils2.formatChatTime(d));
                            if (type == 1) {
                                // A new object per message, because msgData is overwritten on the
                                // next row. Without the copy, every cache entry would be the same
                                // object holding the oldest message.
                                MsgData msgData2 = new MsgData();
                                msgData2.setUid(msgData.getUid());
                                msgData2.setNickname(msgData.getNickname());
                                msgData2.setAvatar(msgData.getAvatar());
                                msgData2.setUserLevel(msgData.getUserLevel());
                                msgData2.setAnchorLevel(msgData.getAnchorLevel());
                                msgData2.setUserType(msgData.getUserType());
                                msgData2.setIfOfficialUser(msgData.isIfOfficialUser());
                                msgData2.setContent(msgData.getContent());
                                msgData2.setTimestamp(msgData.getTimestamp());
                                cacheList.add(msgData2);
                            }
                        }
                        if (type == 2) {
                            cursor.close();
                            // Counts this friend's rows with isRead 0, using the query text built
                            // before the loop and binding localUserId and the friend's Uid.
                            cursor = dbc.rawQuery(builder.toString(), new String[]{ localUserId, msgData.getUid() });
                            cursor.moveToFirst();
                            msgData.setUnReadCount(cursor.getLong(0));
                        }
                    }
                    if (type == 1) {
                        // The friend list is replaced only for type 1. Other types return the
                        // friend objects updated in place.
                        list = cacheList;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(dbc);
        }

        return list;
    }

    /**
     * Upserts the friend row and inserts the message unless its MsgId is already in messages.
     * Existence is checked against the lists passed in, not by querying the database. The friend
     * row is updated by userId and localUserId, so only this user's row gets the new values.
     */
    private void saveFriendAndMessages(SQLiteDatabase dbc, List<MsgData> list,
            List<MsgData> messages, MsgData msgData, int isUn, String localUserId) {
        boolean userIsExist = false;
        for (int i = 0; i < list.size(); i++) {
            MsgData msgData2 = list.get(i);
            // Matched by Uid alone, since the list passed in already holds only this local user's
            // friends. A null Uid on a list entry throws NullPointerException before anything is
            // written.
            if (msgData2.getUid().equals(msgData.getUid())) {
                userIsExist = true;
                break;
            }           
        }
        
        // user
        ContentValues value2 = new ContentValues();
        value2.put("userId", msgData.getUid());
        value2.put("nickname", msgData.getNickname());
        value2.put("avatarUrl", msgData.getAvatar());
        value2.put("userLevel", msgData.getUserLevel());
        value2.put("anchorLevel", msgData.getAnchorLevel());
        value2.put("userType", msgData.getUserType());
        if (msgData.isIfOfficialUser()) {
            // Stored as the strings 1 and 0. The column's INTEGER affinity turns them into
            // numbers, which getFriends reads back with getInt.
            value2.put("isOfficialUser", "1");
        } else {
            value2.put("isOfficialUser", "0");
        }
        value2.put("localUserId", localUserId);
        value2.put("unSysUser", isUn);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // updateTime is the message's datetime in milliseconds, formatted in the default time zone
        // rather than taken from the current time. getFriends sorts by it, so friends are ordered
        // by the time of their most recently saved message.
        String now = sdf.format(new Date(msgData.getDatetime()));
        value2.put("updateTime", now);
        if (userIsExist) {
            dbc.update("Friends", value2, "userId = ? and localUserId = ?", new String[] { msgData.getUid(), localUserId });
        } else {
            dbc.insert("Friends", null, value2);
        }

        // message
        boolean messageIsExist = false;
        for (int i = 0; i < messages.size(); i++) {
            MsgData msgData2 = messages.get(i);
            // A message whose MsgId equals one already loaded is skipped. Saving the same message
            // twice therefore writes the friend row again but not a second message row.
            if (msgData2.getMsgId().equals(msgData.getMsgId())) {
                messageIsExist = true;
                break;
            }
        }
        if (!messageIsExist) {
            ContentValues value = messageDao.toContentValues(msgData, isUn, localUserId);
            dbc.insert("MessageImInfo", null, value);
        }
        
    }

    public synchronized void saveFriend(final MsgData msgData, final int isUn, final String localUserId) {
        // page 0 with Integer.MAX_VALUE gives the limit "0,2147483647", and type 3 ignores
        // unSysUser, so every friend of this user is checked. Both reads open and close their own
        // handles before the writable one below is taken.
        final List<MsgData> list = getFriends(localUserId, 0, Integer.MAX_VALUE, false, 3);
        final List<MsgData> messages = messageDao.getMessages(localUserId);
        SQLiteDatabase dbc = null;
        try {
            dbc = databaseHelper.getWritableDatabase();
            dbc.acquireReference();
            if (dbc.isOpen()) {
                // The friend write and the message insert run without a transaction, so each
                // commits on its own.
                saveFriendAndMessages(dbc, list, messages, msgData, isUn, localUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(dbc);
        }
    }
    
    /**
     * isSystem selects Type 0, otherwise Type 1: with true, the query ends "and Type=0". The
     * method returns 0 if the handle is not open or the query fails.
     */
    public long getUnReadCount(String localUserId, boolean isSystem) {
        StringBuilder builder = new StringBuilder();
        builder.append("select count(*) from ");
        builder.append("MessageImInfo");
        builder.append(" where ");
        builder.append("localUserId");
        builder.append("=?");
        builder.append(" and ");
        builder.append("isRead");
        builder.append("=0");
        builder.append(" and ");
        builder.append("Type");
        if (isSystem) {
            builder.append("=0");
        } else {
            builder.append("=1");
        }
        Cursor cursor = null;
        long count = 0;
        SQLiteDatabase dbc = null;
        try {
            dbc = databaseHelper.getReadableDatabase();
            dbc.acquireReference();
            if (dbc.isOpen()) {
                cursor = dbc.rawQuery(builder.toString(), new String[]{ localUserId });
                cursor.moveToFirst();
                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(dbc);
        }
        return count;
    }
}
