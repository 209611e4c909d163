/*
 * Creates and upgrades the app's shared SQLite file at schema version 5, with the tables collect,
 * draft, notifi, forumPalte and tab_action_stat. SQLiteOpenHelper calls onCreate for a new file,
 * which builds all five, and onUpgrade for an older one, where each version check adds what that
 * version lacked. The three private builders are shared by both paths.
 */
package com.braletia.cryptolalia.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade on existing files, so a new
        // table has to be added both in onCreate and behind a version check in onUpgrade.
        super(context, "hulucy.bin", null, 5);
    }

    /**
     * Uses plain create table without IF NOT EXISTS, so it throws if draft already exists;
     * onUpgrade drops draft before calling it.
     */
    private static void createDraftTable(SQLiteDatabase db) {
        StringBuilder tableSql = new StringBuilder();
        tableSql.append("create table ").append("draft").append(" ( ").append("id").append(" integer primary key AUTOINCREMENT,").append("forumid").append(" integer,").append("userid").append(" integer,").append("nickname").append(" varchar(100),").append("title").append(" varchar(100),").append("time").append(" varchar(100),").append("content").append(" varchar(500));");
        db.execSQL(tableSql.toString());
    }

    private static void createNotifiTable(SQLiteDatabase db) {
        StringBuilder buildNotifiTable = new StringBuilder();
        buildNotifiTable.append("create table ").append("notifi").append(" ( ").append("id").append(" varchar(100) primary key ,").append("userId").append(" integer,").append("isSystem").append(" integer,").append("relateType").append(" integer,").append("relateVal").append(" integer,").append("title").append(" varchar(500),").append("content").append(" varchar(500),").append("nickNames").append(" varchar(100),").append("addTime").append(" varchar(100),").append("hasRead").append(" integer,").append("temp").append(" varchar(500));");
        db.execSQL(buildNotifiTable.toString());
    }

    private static void createForumPlateTable(SQLiteDatabase db) {
        StringBuilder buildTable = new StringBuilder();
        buildTable.append("create table ").append("forumPalte").append(" ( ").append("id").append(" varchar(100) primary key ,").append("iconurl").append(" varchar(100),").append("name").append(" varchar(100),").append("description").append(" varchar(500),").append("topics").append(" integer,").append("posts").append(" integer,").append("users").append(" integer,").append("isjoin").append(" integer,").append("temp").append(" varchar(500));");
        db.execSQL(buildTable.toString());
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        // sid is a text primary key, so a second row with the same sid is rejected.
        sql.append("create table ").append("collect").append(" ( ").append("sid").append(" text primary key,").append("nickname").append(" varchar(100),").append("headpicurl").append(" varchar(100),").append("shiertime").append(" varchar(100),").append("badcount").append(" integer,").append("commentcount").append(" integer,").append("goodcount").append(" integer,").append("persontype").append(" varchar(100),").append("collenttime").append(" varchar(100),").append("shier").append(" varchar(500));");
        db.execSQL(sql.toString());
        createDraftTable(db);
        createNotifiTable(db);
        createForumPlateTable(db);
        StringBuilder sql2 = new StringBuilder();
        // onUpgrade creates tab_action_stat for versions below 5.
        sql2.append("create table ").append("tab_action_stat").append(" ( ").append("id").append(" integer primary key AUTOINCREMENT,").append("skey").append(" varchar(100),").append("stime").append(" varchar(100));");
        db.execSQL(sql2.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Checks are cumulative: from version 2 every step runs, dropping draft, adding
            // headpicurl, creating notifi, forumPalte and draft and adding tab_action_stat, while
            // from version 4 only the last step runs.
            if (oldVersion < 4) {
                db.execSQL("drop table if exists " + "draft");
            }
            if (oldVersion < 3) {
                // Files below version 3 have collect without headpicurl, which onCreate already
                // includes.
                db.execSQL("ALTER TABLE " + "collect" + " ADD COLUMN  " + "headpicurl" + " varchar(100);");
            }
            if (oldVersion < 4) {
                // These tables already exist from version 4 on.
                createNotifiTable(db);
                createForumPlateTable(db);
                createDraftTable(db);
            }
            if (oldVersion < 5) {
                // Unlike the other creates, this one has IF NOT EXISTS, so it does not throw if
                // the table is already there.
                db.execSQL("create table if not exists " + "tab_action_stat" + " ( " + "id" + " integer primary key AUTOINCREMENT," + "skey" + " varchar(100)," + "stime" + " varchar(100));");
            }
        } catch (Exception e) {
            // A failed step is only printed; the exception does not leave onUpgrade, so the file
            // is still marked with the new version.
            e.printStackTrace();
        }
    }
}
