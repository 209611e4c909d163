/*
 * Sends like, delete, report and share-statistics requests for content items. Two in-memory lists
 * guard against repeats: likedIds for likes and reportKeys for reports. Each request builds a
 * string parameter map, wraps it in a ParamsLoader, attaches a success listener with addCallback
 * and a failure listener with addListener, then calls load; those listeners reach appContext and
 * the lists through their owner field. The singleton holds the application context and is torn
 * down by ExitReceiver2 on the exit broadcast, which empties both lists and nulls the static
 * instance.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.ShareIntentBuilder;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社交管理器
 *
 */
public final class SocialManager {
    /**
     * ExitReceiver2 sets this to null on the exit broadcast so getInstance builds afresh.
     */
    static SocialManager instance;
    // 喜欢过的段子id
    List likedIds = new ArrayList();
    /**
     * Application context taken in the constructor. The listeners use it for toasts and
     * LoginActivity, and shareResource uses it to start the chooser.
     */
    Context appContext;
    // 举报过的唯一标记，举报过的段子不可再次提交举报
    List reportKeys = new ArrayList();

    /**
     * Only the first call's context is used; later arguments are ignored until ExitReceiver2
     * clears instance.
     */
    public static SocialManager getInstance(Context context) {
        if (instance == null) instance = new SocialManager(context);

        return instance;
    }

    /**
     * exitReceiver is declared below, but its initializer still runs before this body, so a built
     * receiver is registered.
     */
    private SocialManager(Context context) {
        appContext = context.getApplicationContext();

        IntentFilter exitIntentFilter = new IntentFilter();
        exitIntentFilter.addAction("ACTION_EXIT_APP");

        CLApp.getInstance().registerAppReceiver(exitIntentFilter, exitReceiver);
    }

    BroadcastReceiver exitReceiver = new ExitReceiver2(this);

    /**
     * Share statistics: item id and type code are sent as strings under key share. Both listeners
     * have empty bodies, so the outcome never reaches the user.
     */
    private void reportShare(int i, int j) {
        Map localHashMap = new HashMap();
        localHashMap.put("key", "share");
        localHashMap.put("itemtype", String.valueOf(j));
        localHashMap.put("itemid", String.valueOf(i));

        ParamsLoader localParamsLoader = new ParamsLoader("https://api.backend.example/api/statis", localHashMap);
        localParamsLoader.addCallback(new StatSuccessListener(this));
        localParamsLoader.addListener(new StatErrorListener(this));

        localParamsLoader.load();
    }

    /**
     * 删除评论
     *
     * @param commentId:评论ID
     * @param type
     * @param listener
     */
    public final void deleteComment(int commentId, int type, LoadStateListener listener) {
        Map params = new HashMap();
        params.put("commentid", String.valueOf(commentId));
        params.put("type", String.valueOf(type));

        ParamsLoader localParamsLoader = new ParamsLoader(
                "https://api.backend.example/api/shier/mycommentdel", params,
                false, false);
        localParamsLoader.addCallback(new DeleteCommentSuccessListener(this, listener));
        localParamsLoader.addListener(new DeleteCommentErrorListener(this, listener));
        // onLoadFinished is signalled before the request is even sent. The real outcome comes
        // later as onLoadResult from one of the two listeners.
        if (listener != null) listener.onLoadFinished();
        localParamsLoader.load();
    }

    /**
     * 删除段子
     *
     * @param shierId
     * @param callback
     */
    public final void deleteShier(int shierId, LoadStateListener callback) {
        Map localHashMap = new HashMap();
        localHashMap.put("sid", String.valueOf(shierId));

        ParamsLoader localParamsLoader = new ParamsLoader(
                "https://api.backend.example/api/shier/myshierdel", localHashMap,
                false, false);

        localParamsLoader.addCallback(new DeleteShierSuccessListener(this,
                callback));
        localParamsLoader.addListener(new DeleteShierErrorListener(this,
                callback));
        // As in deleteComment, onLoadFinished precedes load.
        if (callback != null) callback.onLoadFinished();
        localParamsLoader.load();
    }

    /**
     * 喜欢
     *
     * @param item
     * @param callback
     */
    public final void likeResource(BaseResource item, LoadStateListener callback) {

        // Rapid repeat taps are dropped before the duplicate check, so they get no toast.
        if (ClickGuard.isFastClick()) return;
        
        // The int is autoboxed for contains and add, so the list holds Integer values, which
        // LikeErrorListener removes by Integer.valueOf.
        int i = ((BaseResource) item).id;
        if (likedIds.contains(i)) {
            ToastUtil.getInstance(appContext).show("你已经赞过了");
            return;
        }
        // Added before the request, so a second tap while it is pending is refused.
        // LikeErrorListener removes the id on failure, while a success keeps it until the
        // singleton is torn down.
        likedIds.add(i);

        Map params = new HashMap();
        params.put("sid", String.valueOf(i));
        ParamsLoader loader = new ParamsLoader("https://api.backend.example/api/shier/shierscore", params);
        loader.addCallback(new LikeSuccessListener(this, item, callback));
        loader.addListener(new LikeErrorListener(this, item, callback));
        if (callback != null) callback.onLoadFinished();

        loader.load();
    }

    public final void shareResource(BaseResource item, String title) {
        try {
            // Statistics type codes: 1 ShierItemRes, 2 TopicItemRes, 3 AritcleItemRes, 4 UserInfo.
            // Anything else keeps -1, so a null item sends reportShare(-1, -1).
            int statType = -1;
            if (item instanceof ShierItemRes) {
                statType = 1;
            } else if (item instanceof TopicItemRes) {
                statType = 2;
            } else if (item instanceof AritcleRes.AritcleItemRes) {
                statType = 3;
            } else if (item instanceof UserInfo) {
                statType = 4;
                // A UserInfo with id 0 takes its userId as id, and this writes into the caller's
                // object.
                if (item.id == 0) item.id = ((UserInfo) item).userId;
            }
            
            if (item != null) {
            	reportShare(item.id, statType);
            } else {
            	reportShare(-1, statType);
            }

            // The first built intent becomes the chooser's target and the rest become initial
            // intents. By the List contract an empty list throws on remove(0); that exception,
            // like any other here, is caught and printed after the statistics request has already
            // gone out.
            List intents = ShareIntentBuilder.getInstance().buildShareIntents(title);
            Intent intent = Intent.createChooser((Intent) intents.remove(0), "分享给好友");
            if (intent != null) {
                intent.putExtra("android.intent.extra.INITIAL_INTENTS",
                        (Parcelable[]) intents.toArray(new Parcelable[0]));
                // Needed because appContext is an application context, not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A user who is not logged in is sent to LoginActivity, and callback is not called.
     */
    public final void reportResource(BaseResource item, boolean hasImage, LoadStateListener callback) {
        if (!CLApp.getInstance().isLoggedIn()) {
            LoginActivity.start(CLApp.getInstance());
        } else {
            String key = "";
            String url = "";
            Map params = new HashMap();

            // The key joins id, class name and hasImage. For example, shier 42 without image gives
            // "42com.braletia.cryptolalia.res.ShierItemResfalse", so the same id with and without
            // image counts as two items.
            if (item instanceof ShierItemRes || (item instanceof CommentItemRes && hasImage)) {
                key = new StringBuilder(String.valueOf(item.id))
                        .append(item.getClass()
                                .getName()).append(hasImage)
                        .toString();
                url = "https://api.backend.example/api/shier/report";
                // Shier endpoint: reportitemtype is 1 for a ShierItemRes and 2 for a
                // CommentItemRes with image.
                params.put("reportitemtype",
                        item instanceof ShierItemRes ? "1" : "2");
                params.put("reportitemid", String.valueOf(item.id));
            } else if (item instanceof TopicItemRes || (item instanceof CommentItemRes && !hasImage)) {
                key = new StringBuilder(String.valueOf(item.id))
                        .append(item.getClass()
                                .getName()).append(hasImage)
                        .toString();
                url = "https://api.backend.example/api/forum/report";

                // Forum endpoint: 1 for a TopicItemRes and 2 for a CommentItemRes without image.
                params.put("reportitemtype", item instanceof TopicItemRes ? "1" : "2");
                params.put("reportitemid", String.valueOf(item.id));
            } else if (item instanceof UserInfo) {
                // As in shareResource, a UserInfo may carry its id only in userId, or as the
                // resource id (the conversation list's options).
                if (item.id == 0) item.id = item.resourceId != 0 ? item.resourceId : ((UserInfo) item).userId;
                // This key has no hasImage suffix, so user 7 gives the same key whichever flag is
                // passed.
                key = new StringBuilder(String.valueOf(item.id)).append(
                        item.getClass().getName()).toString();
                url = "https://api.backend.example/api/user/report";
                params.put("userid", String.valueOf(item.id));
            }

            // A known key means this exact item was already reported since the singleton was
            // built. Nothing is sent and callback is not told.
            if (reportKeys.contains(key)) {
                ToastUtil.getInstance(appContext).show(R.string.report_has_report);
                return;
            }
            // Stored before sending and kept whatever the outcome, so the item cannot be reported
            // again until ExitReceiver2 empties the list.
            reportKeys.add(key);

            ParamsLoader loader = new ParamsLoader(url, params, false, false);
            loader.addCallback(new ReportSuccessListener(this, callback));
            loader.addListener(new ReportErrorListener(this, callback));
            // As in the delete methods, onLoadFinished precedes load. The result arrives through
            // ReportSuccessListener or ReportErrorListener.
            if (callback != null) callback.onLoadFinished();
            loader.load();
        }
    }
}
