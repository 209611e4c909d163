/*
 * Keeps the app's local SQLite data behind one shared instance and works with two databases. Forum
 * joins, notifications, action stats and drafts go through the DatabaseHelper that the instance
 * owns. Chat data goes through ChatDatabaseManager, with a RecentUser table holding one row per
 * contact and one message table per contact, named by createMessageTable. Chat writes pair an
 * insert into the message table with an update-or-insert on the RecentUser row. Chat reads join
 * each RecentUser row to the newest message and the unread count in that contact's table.
 */
package com.braletia.cryptolalia.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.model.StringPair;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method uses the single instance from getInstance; release closes its helper so that the
 * next getInstance builds a fresh store.
 */
public final class LocalStore {
    private static LocalStore instance;
    /**
     * Only the context from the first getInstance call is kept, and only the chat methods use it.
     * Later calls return the existing instance and ignore their argument.
     */
    private Context context;
    private DatabaseHelper dbHelper;

    private LocalStore(Context context) {
        // The helper is built from the application object, not from the context argument, so it
        // does not depend on which context first created the store.
        ensureDbHelper();
        this.context = context;
    }

    public static synchronized LocalStore getInstance(Context context) {
        LocalStore localStore;
        // The class-level block takes the same monitor as the static synchronized method, so only
        // one instance is created even when calls race.
        synchronized (LocalStore.class) {
            if (instance == null) {
                instance = new LocalStore(context);
            }
            localStore = instance;
        }
        return localStore;
    }

    public static void release() {
        if (instance != null) {
            LocalStore instanceReturn = instance;
            // The static reference is cleared before the helper is closed, so a getInstance call
            // that follows builds a new store with its own helper.
            instance = null;
            if (instanceReturn.dbHelper != null) {
                instanceReturn.dbHelper.close();
                instanceReturn.dbHelper = null;
            }
        }
    }

    private void ensureDbHelper() {
        if (this.dbHelper == null) {
            this.dbHelper = new DatabaseHelper(CLApp.getInstance());
        }
    }

    public final void clearForumJoins() {
        ContentValues values = new ContentValues();
        // With no where clause the update sets isjoin to 0 on every forum row.
        values.put("isjoin", 0);
        DatabaseHelper dbh = this.dbHelper;
        dbh.getWritableDatabase().update("forumPalte", values, null, null);
    }

    public final boolean isJoinedForum(int forumId) {
        boolean isJoined = false;
        DatabaseHelper dbh = this.dbHelper;
        SQLiteDatabase db = dbh.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("forumPalte", null, "id=" + forumId, null, null, null, null);
            // A query with no matching row reports isAfterLast as true, so an unknown forum id is
            // reported as not joined.
            if (cursor != null && !cursor.isAfterLast()) {
                cursor.moveToFirst();
                int isjoinDB = cursor.getInt(cursor.getColumnIndex("isjoin"));
                // Only a stored value of exactly 1 counts as joined; 0 or any other number gives
                // false.
                if (1 == isjoinDB) {
                    isJoined = true;
                } else {
                    isJoined = false;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return isJoined;
    }

    public final void toggleForumJoin(int forumId) {
        // Read and write are two separate statements. For example, a stored isjoin of 1 is
        // rewritten as 0, while 0 becomes 1. If the forum row does not exist, the update matches
        // nothing and no row is created.
        boolean isJoined = isJoinedForum(forumId);
        if (isJoined) {
            isJoined = false;
        } else {
            isJoined = true;
        }
        int toggledJoin = isJoined ? 1 : 0;
        DatabaseHelper dbh = this.dbHelper;
        SQLiteDatabase db = dbh.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isjoin", toggledJoin);
        db.update("forumPalte", values, "id=" + forumId, null);
    }

    public final long insertForum(String sfrom, ContentValues bvalues) {
        long id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
            if (sqdb != null) {
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; 0
                // comes back only when no database could be opened.
                long cid = sqdb.insert("forumPalte", null, bvalues);
                id = cid;
            }
        }
        return id;
    }

    /**
     * Returns the number of rows changed. A failure is printed and reported as 0 rows rather than
     * thrown.
     */
    public final int updateForum(ContentValues bvalues, String where, String[] whereArgs) {
        int id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            try {
                SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
                if (sqdb != null) {
                    int cid = sqdb.update("forumPalte", bvalues, where, whereArgs);
                    id = cid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * The caller owns the returned cursor and must close it. Null means the query threw.
     */
    public final Cursor queryForum(String[] columns, String where, String[] whereArgs, String orderBy) {
        Cursor ret = null;
        ensureDbHelper();
        if (this.dbHelper != null) {
            try {
                SQLiteDatabase sqdb = this.dbHelper.getReadableDatabase();
                ret = sqdb.query("forumPalte", columns, where, whereArgs, null, null, orderBy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public final long insertNotifi(String sfrom, ContentValues bvalues) {
        long id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
            // The caller's ContentValues is changed in place, so the row always carries the id of
            // the user signed in at insert time.
            bvalues.put("userId", CLApp.getInstance().getCurrentUserId());
            if (sqdb != null) {
                long cid = sqdb.insert("notifi", null, bvalues);
                id = cid;
            }
        }
        return id;
    }

    public final int updateNotifi(ContentValues bvalues, String where, String[] whereArgs) {
        int id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            try {
                SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
                String[] newWhereArgs = whereArgs;
                // restrict the condition to the current user
                if (!TextUtils.isEmpty(where) && whereArgs != null) {
                    newWhereArgs = new String[(whereArgs.length + 1)];
                    where = where + " and userId" + "=?";
                    for (int i = 0; i < whereArgs.length; i++) {
                        newWhereArgs[i] = whereArgs[i];
                    }
                    newWhereArgs[whereArgs.length] = String.valueOf(CLApp.getInstance().getCurrentUserId());
                }
                if (sqdb != null) {
                    int cid = sqdb.update("notifi", bvalues, where, newWhereArgs);
                    id = cid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public final Cursor queryNotifi(String[] columns, String where, String[] whereArgs, String orderBy) {
        Cursor ret = null;
        ensureDbHelper();
        if (this.dbHelper != null) {
            try {
                SQLiteDatabase sqdb = this.dbHelper.getReadableDatabase();
                String[] newWhereArgs = whereArgs;
                // Same user scoping as the update: "id=?" with ["7"] becomes "id=? and userId=?"
                // with ["7", current user id]. Without both a where and its arguments, the query
                // is not limited to the current user.
                if (!TextUtils.isEmpty(where) && whereArgs != null) {
                    newWhereArgs = new String[(whereArgs.length + 1)];
                    where = where + " and userId" + "=?";
                    for (int i = 0; i < whereArgs.length; i++) {
                        newWhereArgs[i] = whereArgs[i];
                    }
                    newWhereArgs[whereArgs.length] = String.valueOf(CLApp.getInstance().getCurrentUserId());
                }
                ret = sqdb.query("notifi", null, where, newWhereArgs, null, null, orderBy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public final int deleteNotifi(String where, String[] whereArgs) {
        int id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
            String[] newWhereArgs = whereArgs;
            // Deletion uses the same appended userId condition. Unlike the update and query, there
            // is no catch here, so a database error reaches the caller.
            if (!TextUtils.isEmpty(where) && whereArgs != null) {
                newWhereArgs = new String[(whereArgs.length + 1)];
                where = where + " and userId" + "=?";
                for (int i = 0; i < whereArgs.length; i++) {
                    newWhereArgs[i] = whereArgs[i];
                }
                newWhereArgs[whereArgs.length] = String.valueOf(CLApp.getInstance().getCurrentUserId());
            }
            if (sqdb != null) {
                int cid = sqdb.delete("notifi", where, newWhereArgs);
                id = cid;
            }
        }
        return id;
    }

    public final long insertActionStat(StringPair stat) {
        long id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            ContentValues item = new ContentValues();
            // The first value of the pair is stored as the key and the second as its time.
            item.put("skey", stat.getFirst());
            item.put("stime", stat.getSecond());
            SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
            if (sqdb != null) {
                long cid = sqdb.insert("tab_action_stat", null, item);
                id = cid;
            }
        }
        return id;
    }

    public final int deleteActionStats() {
        int rowsDeleted = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
            if (sqdb != null) {
                // A null where clause removes every stat row; the returned number is how many were
                // deleted.
                int id = sqdb.delete("tab_action_stat", null, null);
                rowsDeleted = id;
            }
        }
        return rowsDeleted;
    }

    public final List listActionStats() {
        ArrayList<StringPair> listStats = null;
        ensureDbHelper();
        if (this.dbHelper != null) {
            Cursor cursor = null;
            try {
                SQLiteDatabase sqdb = this.dbHelper.getReadableDatabase();
                cursor = sqdb.query("tab_action_stat", null, null, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is created even when the query failed, so callers get an empty list rather
            // than null as long as the helper exists.
            listStats = new ArrayList<>();
            // Rows come back in the table's natural order, since no ordering is given.
            while (cursor != null && cursor.moveToNext()) {
                StringPair newItem = new StringPair();
                newItem.setFirst(cursor.getString(cursor.getColumnIndex("skey")));
                newItem.setSecond(cursor.getString(cursor.getColumnIndex("stime")));
                listStats.add(newItem);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listStats;
    }

    public final int deleteDraft(String where, String[] whereArgs) {
        int id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
            if (sqdb != null) {
                // Returns the count of deleted draft rows, which is 0 when nothing matched.
                id = sqdb.delete("draft", where, whereArgs);
            }
        }
        return id;
    }

    public final long insertDraft(String sfrom, ContentValues bvalues) {
        long id = 0;
        ensureDbHelper();
        if (this.dbHelper != null) {
            SQLiteDatabase sqdb = this.dbHelper.getWritableDatabase();
            if (sqdb != null) {
                long cid = sqdb.insert("draft", null, bvalues);
                id = cid;
            }
        }
        return id;
    }

    public final Cursor queryDraft(String[] columns, String where, String[] whereArgs, String orderBy) {
        Cursor cursor = null;
        ensureDbHelper();
        if (this.dbHelper != null) {
            try {
                SQLiteDatabase readableDb = this.dbHelper.getReadableDatabase();
                // Every column is fetched, and the caller closes the cursor.
                cursor = readableDb.query("draft", null, where, whereArgs, null, null, orderBy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cursor;
    }

    /**
     * Matches the RecentUser row by _ID and returns how many rows changed. Callers treat 0 as "no
     * row yet" and then insert. A failure is logged and also returns 0.
     */
    private int updateRecentUser(int userId, ContentValues row) {
        int rowsUpdated = 0;
        try {
            rowsUpdated = ChatDatabaseManager.getInstance(this.context).getDatabase().update("RecentUser", row, "_ID=?", new String[]{String.valueOf(userId)});
        } catch (Exception e) {
            Log.w("LOG->w", e.getMessage());
        }
        return rowsUpdated;
    }

    public final void deleteRecentUser(int userId) {
        try {
            ChatDatabaseManager db = ChatDatabaseManager.getInstance(this.context);
            SQLiteDatabase database = db.getDatabase();
            ChatDatabaseManager db2 = ChatDatabaseManager.getInstance(this.context);
            // Drops the contact's message table first and then removes the contact's RecentUser
            // row. Any failure is only logged, so a failed drop also skips the row delete.
            db.dropTable(db2.createMessageTable(String.valueOf(userId)));
            database.delete("RecentUser", "_ID=?", new String[]{String.valueOf(userId)});
        } catch (Exception e) {
            Log.w("LOG->w", e.getMessage());
        }
    }

    public final void markRead(int userId) {
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            ChatDatabaseManager db = ChatDatabaseManager.getInstance(this.context);
            String tableName = db.createMessageTable(String.valueOf(userId));
            ContentValues newValues = new ContentValues();
            newValues.put("IS_READ", true);
            // With no where clause, every message in this contact's table is marked read.
            database.update(tableName, newValues, null, null);
        } catch (Exception e) {
            Log.w("LOG->w", e.getMessage());
        }
    }

    public final boolean updateRelation(int userId, FriendRelation relation) {
        boolean success;
        SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("_ID", Integer.valueOf(userId));
        newValues.put("RELATION", Integer.valueOf(relation.getCode()));
        // This is an update-or-insert on the contact's RecentUser row.
        int rowCount = updateRecentUser(userId, newValues);
        if (rowCount == 0) {
            // When no row exists yet, a NORMAL relation is not stored and false is returned. Any
            // other relation inserts a new row, and the result is true unless insert returns -1.
            if (relation == FriendRelation.NORMAL) {
                success = false;
            } else if (database.insert("RecentUser", null, newValues) != -1) {
                success = true;
            } else {
                success = false;
            }
        } else if (rowCount > 0) {
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    private ChatMsgEntityRes queryLastMessage(String userId, Integer[] cnts) {
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            String tableName = ChatDatabaseManager.getInstance(this.context).createMessageTable(userId);
            Cursor cursor = null;
            Cursor uncursor = null;
            if (database != null) {
                // The newest message is the one with the highest MSGID; the second query counts
                // messages whose IS_READ is 0.
                cursor = database.query(tableName, null, null, null, null, null, "MSGID DESC");
                uncursor = database.query(tableName, null, "IS_READ=?", new String[]{String.valueOf(0)}, null, null, null);
            }
            if (cursor != null) {
                ChatMsgEntityRes cme = null;
                // An empty message table leaves cme null, so the caller gets no last message, but
                // the unread count is still filled in.
                if (cursor.moveToFirst()) {
                    cme = new ChatMsgEntityRes();
                    cme.localId = cursor.getInt(cursor.getColumnIndex("MSGID"));
                    cme.sendStatus = cursor.getInt(cursor.getColumnIndex("FLAG"));
                    cme.sendTime = cursor.getString(cursor.getColumnIndex("TIME"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("IS_READ"));
                    int isSend = cursor.getInt(cursor.getColumnIndex("IS_SEND"));
                    cme.isRead = isRead == 1;
                    cme.isSelf = isSend == 1;
                    cme.text = cursor.getString(cursor.getColumnIndex("MSG"));
                }
                cursor.close();
                if (uncursor != null) {
                    // The count is passed back through the one-element array the caller supplies.
                    // If the unread query never ran, the slot stays null.
                    cnts[0] = Integer.valueOf(uncursor.getCount());
                    uncursor.close();
                }
                return cme;
            }
            return null;
        } catch (Exception e) {
            Log.e("errorMsg", e.getMessage());
            return null;
        }
    }

    public final void resetMessageFlags() {
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            // sqlite_sequence has one row for each table created with AUTOINCREMENT, so this
            // visits every such table in the chat database.
            Cursor cursor = database.query("sqlite_sequence", new String[]{"name"}, null, null, null, null, null);
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                String tableName = cursor.getString(cursor.getColumnIndex("name"));
                ContentValues newValues = new ContentValues();
                newValues.put("FLAG", -1);
                // In each of those tables, every row whose FLAG is 0 is rewritten to -1; rows with
                // other FLAG values are left alone.
                database.update(tableName, newValues, "FLAG=?", new String[]{String.valueOf(0)});
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final long insertMessage(ChatMsgEntityRes message) {
        long rowId;
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            int userId = message.sender.userId;
            String content = message.text;
            String date = message.sendTime;
            boolean isSend = message.isSelf;
            boolean toMe = message.isRead;
            String userImage = message.sender.avatar;
            String userName = message.sender.nickname;
            int flag = message.sendStatus;
            FriendRelation relation = message.attachment;
            // Creating or looking up the table by contact id comes first, so the insert below
            // always targets that contact's own message table.
            String tableName = ChatDatabaseManager.getInstance(this.context).createMessageTable(String.valueOf(userId));
            ContentValues newValues = new ContentValues();
            newValues.put("MSG", content);
            newValues.put("TIME", date);
            newValues.put("IS_SEND", isSend);
            newValues.put("FLAG", flag);
            // A message the user sent is always stored as read, whatever isRead said.
            if (isSend) {
                toMe = true;
            }
            newValues.put("IS_READ", toMe);
            // The RecentUser row is touched only when the message row was inserted; -1 from insert
            // skips it and is returned as is.
            rowId = database.insert(tableName, null, newValues);
            if (rowId != -1) {
                int isOfficial = message.messageType;
                try {
                    ContentValues row = new ContentValues();
                    // Avatar and nickname are added only when non-empty. On update, an earlier
                    // stored avatar or nickname is therefore kept rather than blanked.
                    if (!TextUtils.isEmpty(userImage)) {
                        row.put("AVATAR", userImage);
                    }
                    if (!TextUtils.isEmpty(userName)) {
                        row.put("NICK_NAME", userName);
                    }
                    row.put("_ID", Integer.valueOf(userId));
                    // GENDER is always written as 2 and TYEP takes the stored read flag, on both
                    // update and insert.
                    row.put("GENDER", 2);
                    row.put("LAST_MSG_TIME", date);
                    row.put("TYEP", toMe);
                    // IS_OFFICAL is tied to the avatar check, so a message with no avatar leaves
                    // that column as it was.
                    if (!TextUtils.isEmpty(userImage)) {
                        row.put("IS_OFFICAL", isOfficial);
                    }
                    // Update first, then insert only when no row matched, so each contact keeps
                    // one RecentUser row.
                    if (updateRecentUser(userId, row) == 0) {
                        database.insert("RecentUser", null, row);
                    }
                } catch (Exception e) {
                    Log.w("LOG->w", e.getMessage());
                }
            }
        } catch (Exception e2) {
            // Any failure outside the RecentUser block is logged and reported as row id 0.
            Log.w("LOG->w", e2.getMessage());
            rowId = 0;
        }
        return rowId;
    }

    public final void updateMessageFlag(int userId, long messageId, int flag) {
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            ChatDatabaseManager db = ChatDatabaseManager.getInstance(this.context);
            String tableName = db.createMessageTable(String.valueOf(userId));
            ContentValues newValues = new ContentValues();
            newValues.put("FLAG", Integer.valueOf(flag));
            // Only the message whose MSGID equals messageId in this contact's table gets the new
            // flag.
            database.update(tableName, newValues, "MSGID=?", new String[]{String.valueOf(messageId)});
        } catch (Exception e) {
            Log.w("LOG->w", e.getMessage());
        }
    }

    public final RecentMessage getRecentUser(int userId) {
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            Cursor cursor = null;
            if (database != null) {
                try {
                    cursor = database.query("RecentUser", null, "_ID=?", new String[]{String.valueOf(userId)}, null, null, null);
                } catch (Exception e) {
                    Log.e("errorMsg", e.getMessage());
                }
            }
            // With single set to true, the contact is returned even when its message table is
            // empty. No matching row makes get(0) throw, and that is caught below, so the result
            // is null.
            List<RecentMessage> buildRecentMessages = buildRecentMessages(cursor, true);
            return buildRecentMessages.get(0);
        } catch (Exception e2) {
            Log.w("LOG->w", e2.getMessage());
            return null;
        }
    }

    public final List<RecentMessage> listRecentUsers() {
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            Cursor cursor = null;
            if (database != null) {
                try {
                    cursor = database.query("RecentUser", null, null, null, null, null, null);
                } catch (Exception e) {
                    Log.e("errorMsg", e.getMessage());
                }
            }
            // With single set to false, contacts whose message tables have no messages are left
            // out. A null cursor makes the result null.
            List<RecentMessage> buildRecentMessages = buildRecentMessages(cursor, false);
            return buildRecentMessages;
        } catch (Exception e2) {
            Log.w("LOG->w", e2.getMessage());
            return null;
        }
    }

    /**
     * Each RecentUser row costs two more queries, through queryLastMessage, for its newest message
     * and unread count. The cursor is consumed and closed here.
     */
    private List<RecentMessage> buildRecentMessages(Cursor cursor, boolean single) {
        if (cursor == null) {
            return null;
        }
        ArrayList<RecentMessage> recentMessages = new ArrayList<>();
        while (cursor.moveToNext()) {
            int userId = cursor.getInt(cursor.getColumnIndex("_ID"));
            String avatar = cursor.getString(cursor.getColumnIndex("AVATAR"));
            int relation = cursor.getInt(cursor.getColumnIndex("RELATION"));
            String nick = cursor.getString(cursor.getColumnIndex("NICK_NAME"));
            // The TYEP column, which insertMessage fills with the read flag, is what ends up in
            // the count field.
            int officialFlag = cursor.getInt(cursor.getColumnIndex("TYEP"));
            int gender = cursor.getInt(cursor.getColumnIndex("GENDER"));
            int isOfficial = cursor.getInt(cursor.getColumnIndex("IS_OFFICAL"));
            // receives the unread message count
            Integer[] unreadCnt = new Integer[1];
            ChatMsgEntityRes lastMsg = queryLastMessage(String.valueOf(userId), unreadCnt);
            RecentMessage ru = new RecentMessage();
            // The readers take the user id from type, the nickname from title, the unread count
            // from nickname, the avatar from lastMessage, the last time from avatarUrl and the
            // last text from time.
            ru.setType(userId);
            ru.setGender(gender);
            ru.setContact(FriendRelation.fromCode(relation));
            ru.setLastMessage(avatar);
            ru.setTitle(nick);
            ru.setCount(officialFlag);
            ru.setOfficial(isOfficial);
            // The unread count is stored as a string. For example, 3 unread messages give "3", and
            // a count that was never filled gives "null".
            ru.setNickname("" + unreadCnt[0]);
            if (lastMsg != null) {
                ru.setTime(lastMsg.text);
                ru.setMessageId(lastMsg.localId);
                ru.setAvatarUrl(lastMsg.sendTime);
            }
            // A row without any message is kept only in single mode, so getRecentUser can still
            // show a contact that has no messages.
            if (lastMsg != null || single) {
                recentMessages.add(ru);
            }
        }
        cursor.close();
        return recentMessages;
    }

    public final List<ChatMsgEntityRes> listUserMessages(int userId) {
        try {
            SQLiteDatabase database = ChatDatabaseManager.getInstance(this.context).getDatabase();
            ChatDatabaseManager db = ChatDatabaseManager.getInstance(this.context);
            String tName = db.createMessageTable(String.valueOf(userId));
            // The relation is read from the contact's RecentUser row; with no row, it stays 0 and
            // that code is used for every message.
            Cursor curRecentUser = database.query("RecentUser", null, "_ID=?", new String[]{String.valueOf(userId)}, null, null, null);
            int userRelation = 0;
            if (curRecentUser != null && curRecentUser.moveToFirst()) {
                userRelation = curRecentUser.getInt(curRecentUser.getColumnIndex("RELATION"));
            }
            if (curRecentUser != null) {
                curRecentUser.close();
            }
            Cursor cursor = null;
            if (database != null) {
                cursor = database.query(tName, null, null, null, null, null, null);
            }
            ArrayList<ChatMsgEntityRes> chatMsgs = new ArrayList<>();
            if (cursor != null) {
                // Messages come back in the table's natural order. Each sender holds only the
                // contact id, not the avatar or nickname.
                while (cursor.moveToNext()) {
                    ChatMsgEntityRes m1 = new ChatMsgEntityRes();
                    UserInfo u1 = new UserInfo();
                    u1.userId = userId;
                    m1.sender = u1;
                    m1.attachment = FriendRelation.fromCode(userRelation);
                    m1.sendStatus = cursor.getInt(cursor.getColumnIndex("FLAG"));
                    m1.localId = cursor.getInt(cursor.getColumnIndex("MSGID"));
                    m1.sendTime = cursor.getString(cursor.getColumnIndex("TIME"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("IS_READ"));
                    int isSend = cursor.getInt(cursor.getColumnIndex("IS_SEND"));
                    m1.isRead = isRead == 1;
                    m1.isSelf = isSend == 1;
                    m1.text = cursor.getString(cursor.getColumnIndex("MSG"));
                    chatMsgs.add(m1);
                }
                cursor.close();
                return chatMsgs;
            }
        } catch (Exception e) {
            Log.e("errorMsg", e.getMessage());
        }
        // Null is returned when the query threw or no cursor came back; an empty table gives an
        // empty list instead.
        return null;
    }
}
