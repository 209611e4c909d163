/*
 * Keeps an in-memory list of forum plates that mirrors the LocalStore forum table, and sends forum
 * requests that delete posts or topics, add topics or toggle plate membership. The shared instance
 * fills the list from the store when it is built and registers ExitReceiver3 to tear itself down
 * on app exit. Each request builds a ParamsLoader from a form map, attaches a success callback and
 * an error listener, notifies the caller and then starts the load. Those listeners use this
 * repository's context and store.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.db2.LocalStore;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.parser.ItemType;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForumPlateRepository {
	/**
	 * Package-visible so that ExitReceiver3 can reset it to null.
	 */
	static ForumPlateRepository		instance;

	LocalStore						db;
	/**
	 * Filled from the database in the constructor and changed by savePlate; getPlates hands out
	 * this same list, not a copy.
	 */
	List<ForumPlateItemRes>			plates	= new ArrayList<ForumPlateItemRes>();
	Context							context;

	BroadcastReceiver				exitReceiver;

	/**
	 * Falls back to the application context when the argument is null; the context is ignored once
	 * an instance exists.
	 */
	public static ForumPlateRepository getInstance(Context context) {
		if (instance == null) {
			if (context == null) {
				context = CLApp.getInstance().getAppContext();
			}
			instance = new ForumPlateRepository(context);
		}
		return instance;
	}

	private ForumPlateRepository(Context context) {
		exitReceiver = new ExitReceiver3(this);

		this.context = context;
		db = LocalStore.getInstance(this.context);
		this.plates.addAll(loadPlatesFromDb());

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_EXIT_APP");
		CLApp.getInstance().registerAppReceiver(intentFilter, exitReceiver);
	}

	/**
	 * Each row returned by queryForum with null arguments becomes a plate of type ShierItem; a
	 * null cursor gives an empty list.
	 */
	private List<ForumPlateItemRes> loadPlatesFromDb() {
		List<ForumPlateItemRes> ret = new ArrayList<ForumPlateItemRes>();
		Cursor query = db.queryForum(null, null, null, null);
		if (query != null) {
			while (query.moveToNext()) {
				ForumPlateItemRes ItemRes = new ForumPlateItemRes();
				ItemRes.type = ItemType.ShierItem;
				ItemRes.id = query.getInt(query.getColumnIndex("id"));
				ItemRes.description = query.getString(query.getColumnIndex("description"));
				ItemRes.iconUrl = query.getString(query.getColumnIndex("iconurl"));
				ItemRes.isJoin = query.getInt(query.getColumnIndex("isjoin"));
				ItemRes.name = query.getString(query.getColumnIndex("name"));
				ItemRes.posts = query.getInt(query.getColumnIndex("posts"));
				ItemRes.topics = query.getInt(query.getColumnIndex("topics"));
				ItemRes.users = query.getInt(query.getColumnIndex("users"));
				ret.add(ItemRes);
			}
			query.close();
			return ret;
		}
		return ret;
	}

	/**
	 * Matching uses ForumPlateItemRes.equals, and the result is the cached object, not the
	 * argument.
	 */
	public ForumPlateItemRes findPlate(ForumPlateItemRes plate) {
		for (ForumPlateItemRes item : plates) {
			if (item.equals(plate)) {
				return item;
			}
		}
		return null;
	}

	public List<ForumPlateItemRes> getPlates() {
		return plates;
	}

	/**
	 * plateId goes into the form as type. The listener gets onLoadFinished before the request
	 * starts, and the delete listeners later report the outcome through onLoadResult.
	 */
	public void deletePost(int postId, int plateId, LoadStateListener listener) {
		Map<String, String> formParams = new HashMap<String, String>();
		formParams.put("postid", String.valueOf(postId));
		formParams.put("type", String.valueOf(plateId));

		ParamsLoader loader = new ParamsLoader("http://api.service.example/api/forum/mypostdel", formParams, false, false);
		loader.addCallback(new PostDeleteSuccessListener(this, listener));
		loader.addListener(new PostDeleteErrorListener(this, listener));
		if (listener != null) {
			listener.onLoadFinished();
		}
		loader.load();
	}

	/**
	 * Follows the same flow as deletePost, with only topicid in the form.
	 */
	public void deleteTopic(int topicId, LoadStateListener listener) {
		Map<String, String> formParams = new HashMap<String, String>();
		formParams.put("topicid", String.valueOf(topicId));

		ParamsLoader loader = new ParamsLoader("http://api.service.example/api/forum/mytopicdel", formParams, false, false);
		loader.addCallback(new TopicDeleteSuccessListener(this, listener));
		loader.addListener(new TopicDeleteErrorListener(this, listener));
		if (listener != null) {
			listener.onLoadFinished();
		}
		loader.load();
	}

	/**
	 * Unlike the delete calls, this one gives the listener onLoadStart before loading;
	 * TopicAddListener later hands it the resulting code.
	 */
	public void addTopic(int forumId, String title, String content, String isanonymous, ResultListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("forumid", String.valueOf(forumId));
		params.put("title", title);
		params.put("content", content);
		params.put("isanonymous", isanonymous);

		ParamsLoader loader = new ParamsLoader("http://api.service.example/api/forum/topicadd", params);
		loader.addCallback(new ModelReloadCallback(this, loader, listener));
		loader.addListener(new TopicAddListener(this, loader, listener));
		if (listener != null) {
			listener.onLoadStart();
		}
		loader.load();
	}

	/**
	 * Ends a topic add: with no error the answer's pubstatus is shown and handed to the listener;
	 * an error is shown the way TopicAddListener shows it.
	 */
	void loadModel(com.a.a.aa error, ParamsLoader loader, ResultListener listener) {
		new TopicAddListener(this, loader, listener).a(error);
	}

	/**
	 * An isJoin of 1 sends type 1, and 0 or any other value sends 0. Each non-null listener gets
	 * onLoadFinished before loading. On success ForumJoinSuccessListener flips old.isJoin; on
	 * failure ActionErrorListener receives the listeners.
	 */
	public void toggleJoin(ForumPlateItemRes old, List<LoadStateListener> listeners) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("forumid", String.valueOf(old.id));
		// the current join state is sent as the request type
		params.put("type", String.valueOf(old.isJoin != 1 ? 0 : 1));

		ParamsLoader loader = new ParamsLoader("http://api.service.example/api/forum/forumjoin", params);
		loader.addCallback(new ForumJoinSuccessListener(this, listeners, old));
		loader.addListener(new ActionErrorListener(this, listeners));
		for (LoadStateListener listener : listeners) {
			if (listener != null) {
				listener.onLoadFinished();
			}
		}
		loader.load();
	}

	/**
	 * A null or empty list is ignored. Otherwise PlateSaveTask rewrites the table on a new thread,
	 * and the cached plates list stays unchanged.
	 */
	public void savePlates(List<ForumPlateItemRes> plates) {
		if (plates != null && plates.size() > 0) {
			new Thread(new PlateSaveTask(this, plates)).start();
		}
	}

	public boolean isJoined(int forumId) {
		return db.isJoinedForum(forumId);
	}

	public void clearPlateTable() {
		db.clearForumJoins();
	}

	/**
	 * Called by ForumJoinSuccessListener after a join request succeeds; it delegates to
	 * db.toggleForumJoin.
	 */
	public void deletePlate(int forumId) {
		db.toggleForumJoin(forumId);
	}

	/**
	 * Updates the row with the plate's id and inserts one when no row changed. It then moves the
	 * plate to the end of the cache, because remove drops the first equal entry and add appends.
	 */
	public void savePlate(ForumPlateItemRes plate) {
		if (plate != null) {
			ContentValues values = new ContentValues();
			values.put("id", plate.id);
			values.put("description", plate.description);
			values.put("iconurl", plate.iconUrl);
			values.put("name", plate.name);
			values.put("posts", plate.posts);
			values.put("topics", plate.topics);
			values.put("users", plate.users);
			int update = db.updateForum(values, "id=?", new String[] { String.valueOf(plate.id) });
			// the join flag is only written for newly inserted rows
			if (update <= 0) {
				values.put("isjoin", plate.isJoin);
				db.insertForum(null, values);
			}
			plates.remove(plate);
			plates.add(plate);
		}
	}
}
