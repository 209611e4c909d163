/*
 * Common base for the app's screens. onCreate registers the activity with ChatHelper and onDestroy
 * unregisters it, so the two must stay paired. It reports pause and resume to TCAgent, toggles the
 * header loading spinner, and offers helpers that register a network-change receiver on the
 * application context. onStop checks whether another package's activity is now on top; if so it
 * sends the back-stack broadcast and sets CLApp.loadFlag, which onResume clears again.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.chat.ChatHelper;
import com.braletia.cryptolalia.util.NetworkType;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class BaseActivity extends FragmentActivity {
	
	static boolean networkChanged = false ;
	
	protected Activity activity ;
	
	/**网络连接状态*/
	NetworkType loader ;
	
	
	protected View loadingView ; 
	
	/**显示加载信息*/
	public final void showLoading() {
		// The view is looked up and cached here; hideLoading has no effect until showLoading has
		// found it.
		loadingView = findViewById(R.id.pb_header_loading) ;
		if(loadingView != null){
			loadingView.setVisibility(View.VISIBLE) ;
		}
	}	 
	
	 /**隐藏加载信息*/
	public final void hideLoading() {
		if(loadingView != null){
			loadingView.setVisibility(View.GONE) ;
		}
	}	 
	 
	public void onNetworkAvailable() {
	}
	
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this) ;

	protected void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The receiver is registered on the application context, so unregisterNetworkReceiver must
		// be called only after this method; Context.unregisterReceiver throws for a receiver that
		// is not registered.
		CLApp.getInstance().registerReceiver(networkReceiver, filter);
	}
	
	protected void unregisterNetworkReceiver() {
		CLApp.getInstance().unregisterReceiver(networkReceiver);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.activity = BaseActivity.this;
		/***注册聊天的广播*/
		ChatHelper.getInstance();
		ChatHelper.register(this);
		// Every activity created replaces the process-wide default handler with a CrashHandler
		// bound to itself.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}
	
	protected void onDestroy(){
		super.onDestroy();
		ChatHelper.getInstance();
		ChatHelper.unregister(this) ;
	}

	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		CLApp.getInstance().loadFlag = false ;
		TCAgent.onResume(this);
	}

	protected void onStop() {
		super.onStop();
    	ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> run = am.getRunningTasks(1);
        String ac = null;
        if(run != null && !run.isEmpty()) {
			RunningTaskInfo appTask = run.get(0);
			ac = appTask.topActivity.toString();
		}

		//如果程序不在前台运行
		if(ac != null && !ac.contains("com.braletia.cryptolalia")){
			//发送程序从后台运行到队列广播
			BroadcastSender.sendAppBackStack();
			CLApp.getInstance().loadFlag = true;
		}
	}

}
