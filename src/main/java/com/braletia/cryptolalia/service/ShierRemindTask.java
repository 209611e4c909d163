/*
 * Timer task run on CLService's Timer thread at each tick, deciding whether to ask the server for
 * new notices. In the foreground it always sends the checknew request. In the background it sends
 * it only if the shier-remind setting is on, the top task belongs to another package, and
 * LAST_SHIER_REMIND_DAY is not today. Both branches first make sure the service holds a
 * ReplyRemindListener, which NoticeCheckCallback later registers with NotifyManager. The request
 * result goes to NoticeCheckCallback, which reschedules the timer.
 */
package com.braletia.cryptolalia.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**分钟查询是否有通知任务*/
final class ShierRemindTask extends TimerTask {

	final CLService service ;
	
	ShierRemindTask(CLService service) {
		super();
		this.service = service ;
	}

	@Override
	public final void run() {
		if(service.appForeground){
			// The listener is created once and then kept on the service, so later ticks reuse the
			// same instance.
			if(service.noticeCallback == null){
				service.noticeCallback = new ReplyRemindListener(service) ;
			}
			
			// MAXTIME is absent until setMaxTime has been called, and then null is put into the
			// params as it is.
			String maxTime = PreferenceHelper.getInstance(CLService.instance).getString("MAXTIME", null) ;
			Map<String, String> params = new HashMap<String, String>() ;
			params.put("topicmaxtime", maxTime) ;
			ParamsLoader loader = new ParamsLoader("http://api.service.example/api/notice/checknew", params) ;
			// The callback is added before load() so the result reaches NoticeCheckCallback, which
			// also reschedules the timer.
			loader.addCallback(new NoticeCheckCallback(service, loader)) ;
			loader.load() ;
			
		}else{
			boolean isRemind = PreferenceHelper.getInstance(CLService.instance).getBoolean("SETTING_IS_SHIER_REMIND",true);
			
	        String lastRemindDay = PreferenceHelper.getInstance(CLService.instance).getString("LAST_SHIER_REMIND_DAY", "");
			ActivityManager am = (ActivityManager)service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	        List<RunningTaskInfo> run = am.getRunningTasks(1);
	        String ac = null;
	        if(run != null && !run.isEmpty()) {
				RunningTaskInfo appTask = run.get(0);
				ac = appTask.topActivity.toString();
			}
	    	
	    	boolean isAppDestory = false;
			// A null top activity counts as the app not being shown; otherwise the component
			// string must not contain this package's name.
			isAppDestory = ac == null || !( ac.contains(service.getPackageName()));
			
	    	boolean isRemindToday = false;
	        String toDay = DateUtil.getToday();
	        if(toDay.equals(lastRemindDay)){
	        	isRemindToday = true;
	        }
			// If any of the three conditions fails, no request is sent on this tick, and the timer
			// keeps its current period.
			if (isRemind && isAppDestory && !isRemindToday) {//提醒
				
				if(service.noticeCallback == null){
					service.noticeCallback = new ReplyRemindListener(service) ;
				}
				
				String maxTime = PreferenceHelper.getInstance(CLService.instance).getString("MAXTIME", null) ;
				Map<String, String> params = new HashMap<String, String>() ;
				params.put("topicmaxtime", maxTime) ;
				ParamsLoader loader = new ParamsLoader("http://api.service.example/api/notice/checknew", params) ;
				loader.addCallback(new NoticeCheckCallback(service, loader)) ;
				loader.load() ;
			}   			
		}
	}

}
