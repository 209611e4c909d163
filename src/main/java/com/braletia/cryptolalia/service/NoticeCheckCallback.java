/*
 * Handles the response of a checknew request. It parses the loader's result; if parsing gives
 * null, nothing happens and the existing timer keeps its schedule. Otherwise it first reschedules
 * the timer and then handles each part of the response. A new topic becomes a broadcast while the
 * app is in the foreground, or else a notification plus a record of today's date. A new notice
 * registers the service's ReplyRemindListener with NotifyManager and starts loading. A feedback
 * reply shows a notification only while the app is in the background.
 */
package com.braletia.cryptolalia.service;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.chat.NotifyManager;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.db.NotifyType;
import com.braletia.cryptolalia.res.MessageSummaryRes;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.PreferenceHelper;

/** 查询是否有新通知的回调*/
final class NoticeCheckCallback implements ChangeListener {

	private final ParamsLoader notice ;
	
	final CLService service ;

	NoticeCheckCallback(CLService service, ParamsLoader loader) {
		this.service = service ;
		this.notice = loader ;
	}

	@Override
	public final void onChanged() {
		MessageSummaryRes res = MessageSummaryRes.parse(this.notice.getResult());
		if(res != null){
			// The response's timestamp is used as the next delay in minutes, so the timer is
			// rebuilt on every parsed response; 0 becomes one minute.
			service.scheduleNoticeCheck(res.timestamp) ;
			if(1 == res.topic.hasNew) {
				if(service.appForeground) {
					BroadcastSender.sendHaveNewData() ; 
				} else {
	                String lastRemindDay = DateUtil.getToday();
	                // Recording today makes ShierRemindTask's background branch skip further
	                // checks for the rest of the day.
	                PreferenceHelper.getInstance(service.getApplicationContext()).putString("LAST_SHIER_REMIND_DAY",lastRemindDay);
					service.notifier.showTypedNotification(res.topic.msg, NotifyType.NewShier) ;
				}
			}
			
			if(res.notice.hasNew == 1) {
				NotifyManager manager = NotifyManager.getInstance(CLService.instance) ;
				// ShierRemindTask sets noticeCallback before it sends the request, so the observer
				// added here is the service's ReplyRemindListener, which reports on the load.
				manager.addObserver(service.noticeCallback) ;
				manager.setLoading(true) ;
			}
			
			// Only a replyCount of exactly 1 triggers the feedback notification, and only while
			// the app is not in the foreground.
			if(!service.appForeground && res.feedback.replyCount == 1){//回复
				service.notifier.showFeedbackNotification(res.feedback.msg, res.feedback.title) ;
			}
		}
	}

}
