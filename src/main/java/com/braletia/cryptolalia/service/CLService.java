/*
 * Background service that keeps a repeating notice check running while it is alive. onCreate
 * stores itself in the static instance, registers AppStateReceiver through CLApp for three
 * actions, prepares the notifier and MessageManager, and starts the timer with a one-minute delay.
 * Each timer tick runs a ShierRemindTask, whose request result goes to NoticeCheckCallback, and
 * that callback calls scheduleNoticeCheck again with a server-supplied delay. The package-visible
 * fields appForeground, notifier and noticeCallback are the state shared with the receiver, the
 * task and the callbacks. onDestroy undoes the registrations and cancels the timer.
 */
package com.braletia.cryptolalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.chat.NotifyManager;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.db.NotificationHelper;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

public class CLService extends Service {
	
	private Timer timer;
	private TimerTask timerTask;
	
	/***麻辣通知管理*/
	private MessageManager settingsHelper;

	/***本地通知*/
	NotificationHelper notifier;
	
	/**
	 * Set in onCreate and used elsewhere as a Context, for example by setMaxTime and the timer
	 * task, so it is valid only once the service has been created.
	 */
	static CLService instance;
	/** 应用是否使用(已经有界面且处在前台) */
	boolean appForeground;
	
	/***通知的回调*/
	LoadStateListener noticeCallback;
	

	
	/**定时查询通知，先根据时间隔(分钟)*/
	void scheduleNoticeCheck(int timerter){
		
		// The old task and timer are cancelled before new ones are built; otherwise every
		// reschedule would leave an earlier Timer thread still firing checks.
		if(timerTask != null) {
			timerTask.cancel() ;
			timerTask = null;
		}
		if(timer != null) {
			timer.cancel() ;
			timer = null;
		}
		timerTask = new ShierRemindTask(this) ;
		// The argument is a delay in minutes, and 0 is treated as 1; for example 3 gives 3 * 1000
		// * 60 = 180000 ms. The repeat period is fixed at 5 minutes (300000 ms), whatever the
		// delay.
		long delay = (timerter == 0 ? 1 : timerter) * 1000 * 60 ;
		timer = new Timer() ;
		timer.schedule(timerTask, delay,1000 * 5 * 60);

	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this ;
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("ACTION_START_APP") ;
		filter.addAction("ACTION_EXIT_APP") ;
		filter.addAction("action_app_back_stact") ;
		CLApp.getInstance().registerAppReceiver(filter, appStateReceiver) ;
		notifier = NotificationHelper.getInstance(getApplicationContext()) ;
		this.settingsHelper = MessageManager.getInstance();
		this.settingsHelper.init() ;
		// The first check runs one minute after the service is created.
		scheduleNoticeCheck(1) ;
		NotifyManager.getInstance(CLApp.getInstance()) ;
	}
    
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.settingsHelper.unregisterReceiver();
		CLApp.getInstance().unregisterReceiverSafely(appStateReceiver) ;
		// Cancelling the timer also drops its scheduled check.
		if(timer != null) {
			timer.cancel() ;
		}
	}
	
	/**
	 * Created with the instance, before onCreate runs, so the receiver already exists when it is
	 * registered and can be unregistered in onDestroy.
	 */
	private BroadcastReceiver appStateReceiver = new AppStateReceiver(this) ;
	
	/**
	 * Stores the value under MAXTIME, which ShierRemindTask sends as topicmaxtime. It needs
	 * instance to be set, so call it only after the service has been created.
	 */
	public static void setMaxTime(String timestamp){
		PreferenceHelper.getInstance(instance).putString("MAXTIME", timestamp) ;
	}
}
