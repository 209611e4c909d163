/*
 * Broadcasts app-wide events: each method builds an Intent with a fixed action string, attaches
 * any extras under fixed keys, and passes it to CLApp.getInstance().sendAppBroadcast. Receivers
 * match on these exact action and key strings, so renaming one on either side silently breaks
 * delivery. Object extras (UserInfo, UpdateResult, BaseResource, ForumPlateItemRes) must be of a
 * type that one of Intent.putExtra's overloads accepts, such as Parcelable or Serializable.
 * Setting the action before or after the extras makes no difference, since both only fill in the
 * same Intent before it is sent.
 */
package com.braletia.cryptolalia.broadcast;

import android.content.Intent;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.res.UpdateResult;

public final class BroadcastSender {
    public static void sendStartApp() {
        Intent intent = new Intent();
        intent.setAction("ACTION_START_APP");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * Sends the user object and the login flag together, so a receiver can tell a login or logout
     * apart from a plain profile change.
     */
    public static void sendUserInfoChanged(UserInfo userinfo, boolean userLogin) {
        Intent intent = new Intent();
        intent.setAction("ACTION_USER_INFO_CHANGE");
        intent.putExtra("INTENT_KEY_USER_INFO", userinfo);
        intent.putExtra("INTENT_KEY_USER_ISLOGIN", userLogin);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * Uses the same "packageName" and "vercode" keys as sendPackageRemoved, so one receiver can
     * read both events and branch only on the action.
     */
    public static void sendPackageAdded(String name, int vercode) {
        Intent intent = new Intent();
        intent.setAction("ACTION_PACKAGE_ADDED");
        intent.putExtra("packageName", name);
        intent.putExtra("vercode", vercode);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendPackageRemoved(String name, int vercode) {
        Intent intent = new Intent();
        intent.setAction("ACTION_PACKAGE_REMOVERED");
        intent.putExtra("packageName", name);
        intent.putExtra("vercode", vercode);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * The flag goes under "KEY_UPDATE_FLAG" and is the only payload, so a receiver cannot get the
     * update details from this broadcast.
     */
    public static void sendUpdateDownloadComplete(boolean has) {
        Intent intent = new Intent();
        intent.setAction("ACTION_BRALETIA_UPDATE_DOWNLOAD_COMPLETE");
        intent.putExtra("KEY_UPDATE_FLAG", has);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * UpdateResponseListener calls this with isShowDialog true and readyToDownload true for a
     * forced prompt, or with the checker's showDialog flag and false when the download can begin
     * at once. The flags travel under KEY_UPDATE_SHOWDIALOG and KEY_UPDATE_NORMAL_UPDATE, and the
     * result under KEY_UPDATE_RESULT.
     */
    public static void sendNeedUpdate(boolean isShowDialog, UpdateResult updateResult, boolean readyToDownload) {
        Intent intent = new Intent();
        intent.putExtra("KEY_UPDATE_SHOWDIALOG", isShowDialog);
        intent.setAction("ACTION_BRALETIA_NEED_UPDATE");
        intent.putExtra("KEY_UPDATE_RESULT", updateResult);
        intent.putExtra("KEY_UPDATE_NORMAL_UPDATE", readyToDownload);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendExitApp() {
        Intent intent = new Intent();
        intent.setAction("ACTION_EXIT_APP");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * The changed resource goes under "INTENT_COLLERT_TYPE", the exact key a receiver must read.
     */
    public static void sendCollectChanged(BaseResource baseresource) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_COLLERT_TYPE", baseresource);
        intent.setAction("ACTION_COLLECT_CHANGED");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendAppBackStack() {
        Intent intent = new Intent();
        intent.setAction("action_app_back_stact");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendPlateInfoChanged(ForumPlateItemRes plateItemRes) {
        Intent intent = new Intent();
        intent.setAction("ACTION_PALTE_INFO_CHANGED");
        intent.putExtra("INTENT_KEY_PALTE_INFO", plateItemRes);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * The id array is attached as given under "INTENT_KEY_1". A null or empty array is sent
     * unchanged and must be handled by the receiver.
     */
    public static void sendMyReplyNewData(int arid[]) {
        Intent intent = new Intent();
        intent.setAction("ACTION_MY_REPLY_HAD_NEW_DATA");
        intent.putExtra("INTENT_KEY_1", arid);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendShierItemChanged(BaseResource baseresource) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_SHIER", baseresource);
        intent.setAction("ACTION_SHIER_ITEM_CHANGED");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * The deleting state goes under the key "isshow", not under a key named after deleting.
     */
    public static void sendDeleting(boolean isDeleting) {
        Intent intent = new Intent();
        intent.setAction("ACTION_DELETING");
        intent.putExtra("isshow", isDeleting);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendHaveNewData() {
        Intent intent = new Intent();
        intent.setAction("ACTION_HAVE_NEW_DATA");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendUserJoinPlate() {
        Intent intent = new Intent();
        intent.setAction("ACTION_USER_JOIN_PLATE");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * The int reply type goes under the generic key "type". Receivers must read it with
     * getIntExtra.
     */
    public static void sendReplyTypeChanged(int replyType) {
        Intent intent = new Intent();
        intent.setAction("ACTION_REPLY_TYPE_CHANGE");
        intent.putExtra("type", replyType);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    /**
     * The boolean goes under "update".
     */
    public static void sendMyCommentChanged(boolean isUpdate) {
        Intent intent = new Intent();
        intent.setAction("ACTION_CHANGE_MY_COMMENT");
        intent.putExtra("update", isUpdate);
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendHasNewChat() {
        Intent intent = new Intent();
        intent.setAction("ACTION_HAS_NEW_CHAT");
        CLApp.getInstance().sendAppBroadcast(intent);
    }

    public static void sendChatpageScrollList() {
        Intent intent = new Intent();
        intent.setAction("ACTION_CHATPAGE_SCROLL_LIST");
        CLApp.getInstance().sendAppBroadcast(intent);
    }
}
