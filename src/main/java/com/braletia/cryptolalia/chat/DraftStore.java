/*
 * Reads, writes and deletes chat drafts in the LocalStore draft table through one lazily created
 * shared instance. Draft fields map to columns the same way in both directions: extra to nickname,
 * status to userid, flag to forumid, body to content and createTime to time.
 */
package com.braletia.cryptolalia.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.braletia.cryptolalia.db2.LocalStore;
import com.braletia.cryptolalia.model.Draft;
import com.braletia.cryptolalia.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DraftStore {
	private static DraftStore	instance;

	private LocalStore			db;

	private DraftStore(Context context) {
		db = LocalStore.getInstance(context);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the context is used
	 * only on the first call.
	 */
	public static synchronized DraftStore getInstance(Context context) {
		if (instance == null) {
			instance = new DraftStore(context);
		}
		return instance;
	}

	/**
	 * Queries with userid = ? and id DESC, so this user's drafts come highest id first; a null
	 * cursor gives an empty list.
	 */
	public List loadDrafts(int userid) {
		List ret = new ArrayList();
		Cursor query = db.queryDraft(null, "userid = ?", new String[] { String.valueOf(userid) }, "id DESC");
		if (query != null) {
			while (query.moveToNext()) {
				Draft draft = new Draft();
				draft.draftId = query.getInt(query.getColumnIndex("id"));
				draft.extra = query.getString(query.getColumnIndex("nickname"));
				draft.title = query.getString(query.getColumnIndex("title"));
				draft.body = query.getString(query.getColumnIndex("content"));
				draft.createTime = query.getString(query.getColumnIndex("time"));
				draft.flag = query.getInt(query.getColumnIndex("forumid"));
				draft.status = query.getInt(query.getColumnIndex("userid"));
				ret.add(draft);
			}
			query.close();
		}
		return ret;
	}

	/**
	 * A null draft is ignored. draftId is not written, and the time column gets the current time
	 * instead of createTime.
	 */
	public void saveDraft(Draft draft) {
		if (draft != null) {
			ContentValues values = new ContentValues();
			values.put("nickname", draft.extra);
			values.put("userid", draft.status);
			values.put("time", DateUtil.getInstance().format(new Date()));
			values.put("content", draft.body);
			values.put("forumid", draft.flag);
			values.put("title", draft.title);
			db.insertDraft(null, values);
		}
	}

	/**
	 * Returns the count that db.deleteDraft reports for the rows whose id matches.
	 */
	public int deleteDraft(int draftId) {
		String whereClause = "id=?";
		String[] whereArgs = new String[] { String.valueOf(draftId) };
		int delete = db.deleteDraft(whereClause, whereArgs);
		return delete;
	}
}
