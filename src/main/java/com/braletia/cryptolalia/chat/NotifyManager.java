/*
 * Keeps notices and favorite toggles in one process-wide instance. The constructor registers
 * ExitReceiver and builds the paginated notice list with ReloadCallback and NoticeErrorListener,
 * then reloads it; ReloadCallback passes the results to saveNotices, which writes them to
 * LocalStore. getSystemNotices and getUserNotices read the stored rows back into cached lists and
 * mark them read, and removeNotice deletes one row. toggleFavorite allows one request per item at
 * a time, using pendingFavorites as the in-progress set.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.db2.LocalStore;
import com.braletia.cryptolalia.model.Collection;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.NotifyItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class NotifyManager
{
  private static NotifyManager instance;
  private BroadcastReceiver exitReceiver;
  /**
   * Holds itemType_id keys of favorite requests in flight; toggleFavorite adds them, and the two
   * favorite callbacks and ExitReceiver remove them.
   */
  List pendingFavorites = new ArrayList();
  private String query = "";
  private List userNotices;
  private List systemNotices;
  private LocalStore database;
  Context context;
  private int page = 1;
  ResourcePaginatedList noticeList;
  /**
   * Holds the LoadStateListeners told about notice changes; addObserver and both get methods add
   * listeners without duplicates.
   */
  List observers = new ArrayList();
  /**
   * Set by setLoading; ReloadCallback broadcasts new data only while this is true.
   */
  boolean loading;

  private NotifyManager(Context context)
  {
	this.userNotices = new ArrayList();
	this.systemNotices = new ArrayList();
	this.exitReceiver = new ExitReceiver(this);
    IntentFilter intentfilter = new IntentFilter();
    intentfilter.addAction("ACTION_EXIT_APP");
    CLApp.getInstance().registerAppReceiver(intentfilter, this.exitReceiver);
    database = LocalStore.getInstance(context);
    noticeList = new ResourcePaginatedList("http://api.service.example/api/notice/noticelist", false, false, false, false, true);
    noticeList.addCallback(new ReloadCallback(this));
    noticeList.addListener(new NoticeErrorListener(this));
    if (!loading)
	for (int i = 0; i < observers.size(); i++) {
		LoadStateListener loadstatelistener = (LoadStateListener)observers.get(i);
		loadstatelistener.onLoadFinished();
	}
    // Starts the first fetch; its results arrive through ReloadCallback.
    noticeList.reload();
  }

  public static synchronized NotifyManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new NotifyManager(context);
    }
	// The context is replaced on every call, so toasts and LoginActivity use the latest caller's
	// context, while LocalStore was built from the first one.
	instance.context = context;
    return instance;
  }

  /**
   * Reads the columns that saveNotices writes back into the same fields, for example relateType
   * into count, relateVal into subtitle and nickNames into url.
   */
  private static NotifyItemRes cursorToNotice(Cursor cursor)
  {
    NotifyItemRes notice = new NotifyItemRes();
    notice.uniqueKey = cursor.getString(cursor.getColumnIndex("id"));
    notice.type = cursor.getInt(cursor.getColumnIndex("isSystem"));
    notice.count = cursor.getInt(cursor.getColumnIndex("relateType"));
    notice.subtitle = cursor.getString(cursor.getColumnIndex("relateVal"));
    notice.title = cursor.getString(cursor.getColumnIndex("title"));
    notice.content = cursor.getString(cursor.getColumnIndex("content"));
    notice.url = cursor.getString(cursor.getColumnIndex("nickNames"));
    notice.time = cursor.getString(cursor.getColumnIndex("addTime"));
    return notice;
  }

  /**
   * Upserts each notice: it updates the row with the derived id and inserts only when no row
   * changed, so repeats replace rather than duplicate. Every saved row is reset to unread. A null
   * list does nothing.
   */
  void saveNotices(List notices)
  {
	if (notices != null){
		for(int i=0;i<notices.size();i++){
			NotifyItemRes notice = (NotifyItemRes) notices.get(i);
			String key;
			// notices without a relate type get a random key, so each one is stored separately
			if(notice.count == 0){
				key = new StringBuilder(String.valueOf(notice.type)).append("_")
						.append(UUID.randomUUID().toString()).append("_")
						.append(notice.subtitle).toString();
			} else {
				// For example, type 0, count 3 and subtitle "12" for user 42 give "0_3_12_42", so
				// a repeat of that notice overwrites the user's earlier row, and each user who
				// gets it has a row of their own.
				key = new StringBuilder(String.valueOf(notice.type)).append("_")
						.append(notice.count).append("_")
						.append(notice.subtitle).append("_")
						.append(CLApp.getInstance().getCurrentUserId()).toString();
			}
			ContentValues values = new ContentValues();
			values.put("id",key);
			values.put("isSystem", notice.type);
			values.put("addTime", notice.time);
			values.put("content", notice.content);
			values.put("nickNames", notice.url);
			values.put("relateType", notice.count);
			values.put("relateVal", notice.subtitle);
			values.put("title", notice.title);
			values.put("hasRead", 0);
			values.put("temp", System.currentTimeMillis());
			if(database.updateNotifi(values, "id=?", new String[] { key }) <= 0)
				database.insertNotifi(null, values);
		}
	}
  }

  /**
   * Only TopicItemRes, AritcleItemRes and Collection can send a request. The content sent is the
   * topic's content or the article's title, and a Collection sends an empty string.
   */
  public final void toggleFavorite(BaseResource resource,LoadStateListener loadstatelistener)
  {
    // When isLoggedIn is false, LoginActivity opens instead and nothing is sent.
    if (!CLApp.getInstance().isLoggedIn())
    {
      LoginActivity.start(context);
      return ;
    }
    String key =  "";
    int itemType = 0;
    if (resource instanceof TopicItemRes)
    {
      itemType = 2;
      key = ((TopicItemRes)resource).content;
    }else if ((resource instanceof AritcleRes.AritcleItemRes))
    {
      itemType = 3;
      key = ((AritcleRes.AritcleItemRes)resource).title;
    }else  if ((resource instanceof Collection))
    {
      itemType = ((Collection)resource).getItemType();
      key = "";
    }
    // For example, a 300-character key is cut to its first 250 characters.
    if (key.length() > 250)
    {
      key = key.substring(0, 250);
    }
    String uniqueKey = new StringBuilder(String.valueOf(itemType)).append("_").append(resource.id).toString();
    // Stops for an unknown type, or when there is no content and the item is not yet a favorite,
    // so a Collection can only be unfavorited here.
    if ((itemType == 0) || ((TextUtils.isEmpty(key)) && (resource.favorite == 0)))
    {
      return;
    }
    // A repeat tap while the same item's request is running only shows the in-progress toast.
    if (pendingFavorites.contains(uniqueKey))
    {
      ToastUtil.getInstance(context).show(R.string.coller_doing);
      return;
    }
    pendingFavorites.add(uniqueKey);
    HashMap params = new HashMap();
    params.put("itemtype",  String.valueOf(itemType));
    params.put( "itemid", String.valueOf(resource.id));
    params.put( "content", key);
    // Sends the current state, 1 when favorite is non-zero and 0 otherwise;
    // FavoriteSuccessCallback flips the local value once the request succeeds.
    params.put("type", String.valueOf(resource.favorite != 0 ? 1 : 0));
    ParamsLoader model = new ParamsLoader("http://api.service.example/api/favorite/fav", params);
    model.addCallback(new FavoriteSuccessCallback(this, uniqueKey, resource,loadstatelistener));
    model.addListener(new FavoriteErrorListener(this, uniqueKey,loadstatelistener));
    if (loadstatelistener != null)
    	loadstatelistener.onLoadFinished();
    model.load();
  }

  public final void addObserver(LoadStateListener loadstatelistener)
  {
    if (!observers.contains(loadstatelistener))
    	observers.add(loadstatelistener);
  }

  /**
   * Throws IllegalArgumentException for an empty uniqueKey. Only when a row is deleted does it
   * drop the notice from the matching cache, with type 1 as system and any other type as user, and
   * call onLoadResult(true) on every observer. It returns whether a row was deleted.
   */
  public final boolean removeNotice(NotifyItemRes notice)
  {
    if (TextUtils.isEmpty(notice.uniqueKey))
    {
      throw new IllegalArgumentException();
    }else if (database.deleteNotifi("id=?", new String[] { notice.uniqueKey }) != 0) {
    	if (notice.type == 1)
            this.systemNotices.remove(notice);
          else
            this.userNotices.remove(notice);
          for (int i = 0; i < this.observers.size(); i++) {
            LoadStateListener lsl = (LoadStateListener)this.observers.get(i);
            lsl.onLoadResult(true);
          }
          return true;
    }
  	return false;
  }

  /**
   * Reads isSystem 1 rows newest first, marks them all read, and rebuilds systemNotices from the
   * cursor; if the cursor is null the previous cached list is returned.
   */
  public final List getSystemNotices(LoadStateListener loadstatelistener)
  {
	if (!observers.contains(loadstatelistener))
		observers.add(loadstatelistener);
    Cursor cursor = database.queryNotifi(null, "isSystem=?", new String[]{"1"}, "addTime desc");
    ContentValues values = new ContentValues();
    values.put("hasRead", 1);
    database.updateNotifi(values, "isSystem=?", new String[]{"1"});
    if (cursor != null){
      systemNotices.clear();
      while (cursor.moveToNext()) {
        NotifyItemRes notice =  cursorToNotice(cursor);
        // Removing any equal entry before adding keeps each equal notice in the list once.
        systemNotices.remove(notice);
        systemNotices.add(notice);
      }
      cursor.close();
    }
    return systemNotices;
  }

  /**
   * Works like getSystemNotices for isSystem 0 rows matching the current user id, but the hasRead
   * update covers every isSystem 0 row.
   */
  public final List getUserNotices(LoadStateListener loadstatelistener)
  {
    if (!observers.contains(loadstatelistener))
      observers.add(loadstatelistener);
    int userid = CLApp.getInstance().getCurrentUserId();
		Cursor cursor = database.queryNotifi(null, "isSystem=? and userid = ?", new String[]{"0",String.valueOf(userid)}, "addTime desc");
		ContentValues values = new ContentValues();
		values.put("hasRead", 1);
    database.updateNotifi(values, "isSystem=?", new String[]{"0"});
    if (cursor != null) {
    	userNotices.clear();
		while (cursor.moveToNext()) {
			NotifyItemRes notice = cursorToNotice(cursor);
			userNotices.remove(notice);
			userNotices.add(notice);
		}
		cursor.close();
	}
    return userNotices;
  }

  public final void removeObserver(LoadStateListener loadstatelistener)
  {
    if (observers.contains(loadstatelistener))
    	observers.remove(loadstatelistener);
  }

  /**
   * Does nothing before noticeList exists; when loading is false, every observer gets
   * onLoadFinished right away.
   */
  public final void setLoading(boolean loading)
  {
    if (noticeList == null)
      return;
    noticeList.refresh();
    this.loading = loading;
    if (!this.loading)
      for (int i = 0; i < observers.size(); i++) {
	    LoadStateListener loadstatelistener = (LoadStateListener)observers.get(i);
	    loadstatelistener.onLoadFinished();
	  }
  }
}
