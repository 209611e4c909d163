/*
 * Keeps one shared SQLite database per logged-in user: construction opens or creates that user's
 * file and ensures its RecentUser table, and callers then create or drop per-contact message
 * tables in it. With a user id of 0 nothing is opened, so getDatabase retries the open, and
 * createMessageTable and dropTable throw. reset closes the current database and builds a new
 * instance, which reads the user id again.
 */
package com.braletia.cryptolalia.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.network.HeaderManager;
import com.braletia.cryptolalia.util.PasswordHasher;

public final class ChatDatabaseManager {
    private static ChatDatabaseManager instance;
    private SQLiteDatabase database;

    private ChatDatabaseManager() {
        openDatabase();
    }

    /**
     * Synchronized so concurrent first calls build a single instance; later calls return it as is,
     * even if its database is still null.
     */
    public static synchronized ChatDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDatabaseManager();
        }
        return instance;
    }

    private void openDatabase() {
        HeaderManager.getInstance();
        int userId = HeaderManager.getUserId();
        if (userId != 0) {
            String dataKey = null;
            int i = 0;
            while (i < 3) {
                i++;
                // dataKey is the first ten characters of the hash of the decimal user id.
                dataKey = PasswordHasher.hash(String.valueOf(userId)).substring(0, 10);
            }
            // One database file per logged-in user, named after a hash of the user id
            String tableName = ".char_" + dataKey + ".db";
            // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
            database = CLApp.getInstance().openOrCreateDatabase(tableName, 0, null);
            SQLiteDatabase database = this.database;
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE IF NOT EXISTS ").append("RecentUser").append(" ( ")
                    .append("_ID").append(" integer primary key ,")
                    .append("NICK_NAME").append(" varchar(300),").append("RELATION")
                    .append(" integer,").append("AVATAR").append(" text,")
                    .append("LAST_MSG_TIME").append(" varchar(300),").append("TYEP")
                    .append(" integer,").append("GENDER").append(" integer default ").append(2)
                    .append(",").append("IS_OFFICAL").append(" integer default ").append(1)
                    .append(");");
            database.execSQL(sb.toString());
        }
    }

    public final SQLiteDatabase getDatabase() {
        if (this.database == null) {
            openDatabase();
        }
        return this.database;
    }

    /**
     * Repeat calls with the same id return the same name and keep the existing table, because of
     * IF NOT EXISTS.
     */
    public final synchronized String createMessageTable(String userId) {
        if (this.database == null) {
            throw new IllegalArgumentException("没有登录");
        }
        StringBuffer sql = new StringBuffer();
        // Table name comes from hashing the user id three times in a row
        for (int i = 0; i < 3; i++) {
            userId = PasswordHasher.hash(userId).substring(0, 10);
        }
        String tableName = "char_" + userId;
        sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" ( ")
                .append("MSGID").append(" integer primary key autoincrement,")
                .append("MSG").append(" text,").append("FLAG")
                .append(" integer default ").append(0).append(",").append("IS_SEND")
                .append(" integer,").append("IS_READ").append(" integer,")
                .append("TIME").append(" varchar(300));");
        this.database.execSQL(sql.toString());
        return tableName;
    }

    public final void reset(Context context) {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
        instance = new ChatDatabaseManager();
    }

    public final void dropTable(String subUserId) {
        if (this.database == null) {
            throw new IllegalArgumentException("没有登录");
        }
        // The argument is spliced in as the table name, so it must be a name like those
        // createMessageTable returns; without IF EXISTS, a missing table makes execSQL throw
        // SQLException.
        String sql = "DROP TABLE " + subUserId;
        this.database.execSQL(sql);
    }
}
