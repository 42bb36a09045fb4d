package com.cn.melritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.melritia.entity.PlayHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryDao {

    private DatabaseHelper dbHelper;

    public PlayHistoryDao(Context ctx) {
        dbHelper = DatabaseHelper.getInstance(ctx);
    }

    /**
     * Closes both the cursor and the database in its finally block, so callers must not use either
     * afterwards. If the database is already closed, it returns an empty list.
     */
    private List cursorToPlayHistory(Cursor cursor, SQLiteDatabase db) {
        List playHistoryBeens = new ArrayList();

        try {
            if (db.isOpen()) {
                while (cursor.moveToNext()) {
                    PlayHistoryBean historyBean = new PlayHistoryBean();
                    int id = cursor.getInt(cursor.getColumnIndex("Id"));
                    String userId = cursor.getString(cursor.getColumnIndex("userId"));
                    String anchorId = cursor.getString(cursor.getColumnIndex("anchorId"));
                    String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
                    String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                    String remark = cursor.getString(cursor.getColumnIndex("remark"));
                    String anchorLevel = cursor.getString(cursor.getColumnIndex("anchorLevel"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    int isSubmit = cursor.getInt(cursor.getColumnIndex("isSubmit"));
                    String addTime = cursor.getString(cursor.getColumnIndex("addTime"));

                    historyBean.setId(id);
                    historyBean.setUserId(userId);
                    historyBean.setAnchorId(anchorId);
                    historyBean.setRoomId(roomId);
                    historyBean.setNickName(nickName);
                    historyBean.setRemark(remark);
                    historyBean.setAnchorLevel(anchorLevel);
                    historyBean.setAvatar(avatar);
                    historyBean.setIsSubmit(isSubmit);
                    historyBean.setAddTime(addTime);

                    playHistoryBeens.add(historyBean);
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

        return playHistoryBeens;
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
     * 按提交状态获取播放历史
     */
    public synchronized List getHistoryBySubmit(String userId, int isSubmit) {
        SQLiteDatabase db = null;
        List players = new ArrayList();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            // The int is turned into a selection string, for example 0 becomes "0", and compared
            // against the isSubmit column.
            cursor = db.query("PlayHistory", null, "userId = ? and isSubmit = ?", new String[]{userId, isSubmit + ""}, null, null, null);
            players = cursorToPlayHistory(cursor, db);
        } catch (Exception e) {
            e.printStackTrace();
            players = new ArrayList();
        }


        return players;
    }


    /**
     * targetId is matched against the userId column, so every history row of that user is marked
     * submitted, whatever its anchor.
     */
    public synchronized void markSubmitted(String targetId) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                db.execSQL("UPDATE " + "PlayHistory" + " SET " + "isSubmit" + " = ? " + " WHERE " + "userId" + " = ?" + "", new Object[]{1, targetId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }

    }


    /**
     * 存储播放历史
     */
    public synchronized void saveHistory(String userId, PlayHistoryBean bean) {
        SQLiteDatabase db = null;
        boolean isHave = false;
        List<PlayHistoryBean> list = getHistory(userId);

        try {
            db = dbHelper.getWritableDatabase();
            db.acquireReference();
            if (db.isOpen()) {
                for (PlayHistoryBean playHistoryBean : list) {
                    // The list is already filtered by userId, so the match is effectively on
                    // anchorId. For example, with rows for anchors "a1" and "a2", saving "a2"
                    // updates that row and saving "a3" inserts a new one.
                    if (playHistoryBean.getUserId().equals(userId) && playHistoryBean.getAnchorId().equals(bean.getAnchorId())) {
                        isHave = true;
                        break;
                    }
                }

                // The userId column is filled from the bean, while the lookup and the update's
                // WHERE clause use the userId argument.
                ContentValues values = new ContentValues();
                values.put("userId", bean.getUserId());
                values.put("anchorId", bean.getAnchorId());
                values.put("roomId", bean.getRoomId());
                values.put("nickName", bean.getNickName());
                values.put("remark", bean.getRemark());
                values.put("anchorLevel", bean.getAnchorLevel());
                values.put("avatar", bean.getAvatar());
                values.put("isSubmit", bean.getIsSubmit());
                values.put("addTime", bean.getAddTime());

                if (isHave) {
                    //更新
                    db.update("PlayHistory", values, "userId = ? and anchorId = ?", new String[]{userId,bean.getAnchorId()});
                } else {
                    //添加
                    db.insert("PlayHistory", null, values);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Returns all of a user's rows in the order the query gives them, with no ordering clause.
     */
    public synchronized List getHistory(String userId) {
        SQLiteDatabase db = null;
        List players = new ArrayList();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.acquireReference();
            cursor = db.query("PlayHistory", null, "userId  = ?", new String[]{userId}, null, null, null);
            players = cursorToPlayHistory(cursor, db);
        } catch (Exception e) {
            e.printStackTrace();
            players = new ArrayList();
        }

        return players;
    }


}
