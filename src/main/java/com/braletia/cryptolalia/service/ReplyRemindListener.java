/*
 * Listens for the result of the NotifyManager load and decides whether to show a reply
 * notification. It shows the notification only when the load succeeded, the reply-remind setting
 * is on (it defaults to true), the top running task does not belong to this package, and
 * LAST_REPLY_REMIND_DAY is not today. This limits reply notifications to one per day.
 */
package com.braletia.cryptolalia.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.db.NotifyType;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.List;

/**检测回复提醒回复的数据加载结果*/
final class ReplyRemindListener implements LoadStateListener {

	final CLService service ;
	
	ReplyRemindListener(CLService service) {
		super();
		this.service = service ;
	}

	@Override
	public final void onLoadFinished() {
	}

	@Override
	public final void onLoadResult(boolean success) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(CLService.instance);
		boolean isRemind = prefs.getBoolean("SETTING_IS_REPLY_REMIND",true);
        String lastRemindDay = prefs.getString("LAST_REPLY_REMIND_DAY", "");
		ActivityManager am = (ActivityManager)service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the topmost task; its top activity's component string is checked for the
        // package name.
        List<RunningTaskInfo> run = am.getRunningTasks(1);
        String ac = null;
        if(run != null && !run.isEmpty()) {
			RunningTaskInfo appTask = run.get(0);
			ac = appTask.topActivity.toString();
		}
    	boolean isAppDestory = false;
		// If no task is found, ac stays null, which counts as the app not being on screen, so the
		// notification is allowed.
		isAppDestory = ac == null || !( ac.contains(service.getPackageName()));
		
    	boolean isRemindToday = false;
        String toDay = DateUtil.getToday();
        if(toDay.equals(lastRemindDay)){
        	isRemindToday = true;
        }
		if(success && isRemind && isAppDestory && !isRemindToday){
			// Today is recorded before the notification is shown, so later successful loads on the
			// same day skip it.
			prefs.putString("LAST_REPLY_REMIND_DAY",DateUtil.getToday());
			service.notifier.showTypedNotification("你有新的回复,点击查看", NotifyType.NewNotifyReply) ;
		}
	}


}
