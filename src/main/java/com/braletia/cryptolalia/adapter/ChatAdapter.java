/*
 * Backs the chat list for one chat id, with rows taken from MessageManager.getChatHistory. A
 * message sent by the user goes in a right pane, and any other message goes in a left pane, or an
 * official pane in official mode. register subscribes ChatUserInfoReceiver to new-chat and
 * user-info broadcasts and loads the history, and unregister removes that receiver; the receiver
 * calls back into reloadMessages or notifyDataSetChanged. Until register runs the list stays
 * empty. Tapping the avatar of an incoming row opens the sender's home page, using the UserInfo
 * stored as that view's tag.
 */
package com.braletia.cryptolalia.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天页 adapter
 * 
 */
public final class ChatAdapter extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener
{
	Context					context;
	
	/**
	 * Reset at row 0 and overwritten with each bound row's parsed send time.
	 */
	private Date			lastSendTime;
	
	private LayoutInflater	inflater;
	
	private int				chatId;
	
	private List			messages;
	
	/**
	 * Avatar for the left pane; stays "" unless the constructor receives a non-empty URL.
	 */
	private String			avatarUrl				= "";
	
	private boolean			officialMode			= false;
	
	/**
	 * Package-visible so ChatUserInfoReceiver can refresh it when the session user changes.
	 */
	String					userAvatar				= "";
	
	int						userStatus				= 0;
	
	/**
	 * Created once with this adapter, so register and unregister pass the same instance to CLApp.
	 */
	private BroadcastReceiver			chatReceiver	= new ChatUserInfoReceiver(this);
	
	private MessageManager	chatManager;
	
	public ChatAdapter(Context context, int chatId, String avatarUrl, boolean officialMode)
	{
		this.context = context;
		this.officialMode = officialMode;
		
		this.chatId = chatId;
		if (!TextUtils.isEmpty(avatarUrl))
		{
			this.avatarUrl = avatarUrl;
		}
		
		this.inflater = LayoutInflater.from(context);
		this.chatManager = MessageManager.getInstance();
		
		// Starts empty, so getCount returns 0 until register loads the history.
		messages = new ArrayList();
		UserInfo user = SessionManager.getInstance(this.context).getUser();
		if (user != null)
		{
			userAvatar = user.avatar;
			userStatus = 2;
		}
	}
	
	/**
	 * Replaces the whole list instead of merging, notifies the list, then broadcasts the scroll
	 * request so the page scrolls after the new rows exist.
	 */
	final void reloadMessages()
	{
		messages = chatManager.getChatHistory(chatId);
		notifyDataSetChanged();
		
		BroadcastSender.sendChatpageScrollList();
	}
	
	public final void register()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_HAS_NEW_CHAT");
		filter.addAction("ACTION_USER_INFO_CHANGE");
		CLApp.getInstance().registerAppReceiver(filter, chatReceiver);
		
		reloadMessages();
		// Runs after reloadMessages, so the reload reads this chat's history before
		// clearChatHistory is called for it.
		chatManager.clearChatHistory(chatId);
	}
	
	public final void unregister()
	{
		// Also calls clearChatHistory for this chat id, as register does after its reload.
		CLApp.getInstance().unregisterReceiverSafely(chatReceiver);
		chatManager.clearChatHistory(chatId);
	}
	
	@Override
	public final int getCount()
	{
		return messages.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return messages.get(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ChatMsgEntityRes msg = (ChatMsgEntityRes) messages.get(position);
		
		// A pass that starts again at the first row begins with no time carried over from the
		// previous pass.
		if (position == 0)
		{
			lastSendTime = null;
		}
		
		// A null entry produces no view, so getView returns null for that row.
		if (msg == null)
		{
			return null;
		}
		View rootView = null;
		ChatViewHolder holder = null;
		// A true isSelf puts the message on the right with the user's own avatar. A false value
		// uses the left or official pane.
		final boolean sendFromMe = msg.isSelf;
		// Listeners are attached only when a row is inflated. They are this adapter, so a recycled
		// row keeps them, and per-message data travels through tags that are set again on every
		// bind.
		if (null == convertView)
		{
			rootView = inflater.inflate(R.layout.chatting_item_info, null);
			holder = new ChatViewHolder(this);
			
			holder.leftMsgView = rootView.findViewById(R.id.left_msg);
			holder.officialMsgView = rootView.findViewById(R.id.left_msg_offical);
			holder.rightMsgView = rootView.findViewById(R.id.right_msg);
			
			holder.leftSendTime = (TextView) rootView.findViewById(R.id.left_tv_sendtime);
			holder.leftAvatar = (ImageView) rootView.findViewById(R.id.left_iv_userhead);
			holder.leftHeadLayout = rootView.findViewById(R.id.left_iv_userhead_lay);
			holder.leftContent = (TextView) rootView.findViewById(R.id.left_tv_chatcontent);
			
			holder.officialSendTime = (TextView) rootView.findViewById(R.id.left_tv_sendtime_offical);
			holder.officialAvatar = (ImageView) rootView.findViewById(R.id.left_iv_userhead_offical);
			holder.officialContent = (TextView) rootView
					.findViewById(R.id.left_tv_chatcontent_offical);
			
			holder.rightSendTime = (TextView) rootView.findViewById(R.id.right_tv_sendtime);
			holder.rightAvatar = (ImageView) rootView.findViewById(R.id.right_iv_userhead);
			holder.rightContent = (TextView) rootView.findViewById(R.id.right_tv_chatcontent);
			holder.rightSendingView = rootView.findViewById(R.id.right_sending_pb_item);
			holder.rightSendErrorView = rootView.findViewById(R.id.right_send_error_lay_item);
			
			// Only the content views take long-clicks; the left head layout and the official
			// avatar take plain clicks, which onClick handles.
			holder.rightContent.setOnLongClickListener(this);
			
			holder.leftContent.setOnLongClickListener(this);
			holder.leftHeadLayout.setOnClickListener(this);
			
			holder.officialContent.setOnLongClickListener(this);
			holder.officialAvatar.setOnClickListener(this);
			
			rootView.setTag(holder);
		}
		else
		{
			rootView = convertView;
			holder = (ChatViewHolder) rootView.getTag();
		}
		
		if (!sendFromMe)
		{
			holder.rightMsgView.setVisibility(View.GONE);
			if (officialMode)
			{
				holder.leftMsgView.setVisibility(View.GONE);
				holder.officialMsgView.setVisibility(View.VISIBLE);
				
				// In every branch the bubble text comes from msg.text and the time label from
				// msg.sendTime.
				SpannableString sContent = EmojiHelper.getInstance().toSpannable(context,
						msg.text);
				holder.officialContent.setText(sContent);
				
				holder.officialSendTime
						.setText(DateUtils.formatMessageTime(msg.sendTime));
				
				holder.officialContent.setTag(msg);
				holder.officialAvatar.setTag(msg.sender);
			}
			else
			{
				holder.leftMsgView.setVisibility(View.VISIBLE);
				holder.officialMsgView.setVisibility(View.GONE);
				
				holder.leftSendTime.setText(DateUtils.formatMessageTime(msg.sendTime));
				
				SpannableString sContent = EmojiHelper.getInstance().toSpannable(context,
						msg.text);
				holder.leftContent.setText(sContent);
				
				// A null URL is passed as "", and R.drawable.def_avatar_round is the fallback
				// drawable.
				ItemViewHelper.loadRoundAvatar(holder.leftAvatar, avatarUrl == null ? "" : avatarUrl,
						R.drawable.def_avatar_round, new ResultListener[0]);
				
				holder.leftContent.setTag(msg);
				holder.leftHeadLayout.setTag(msg.sender);
			}
		}
		else
		{
			holder.leftMsgView.setVisibility(View.GONE);
			holder.officialMsgView.setVisibility(View.GONE);
			holder.rightMsgView.setVisibility(View.VISIBLE);
			// A sendStatus of 0 shows the progress view and -1 shows the error view; any other
			// value hides both.
			holder.rightSendingView.setVisibility(msg.sendStatus == 0 ? View.VISIBLE
					: View.GONE);
			holder.rightSendErrorView
					.setVisibility(msg.sendStatus == -1 ? View.VISIBLE
							: View.GONE);
			
			holder.rightSendTime.setText(DateUtils.formatMessageTime(msg.sendTime));
			
			SpannableString sContent = EmojiHelper.getInstance()
					.toSpannable(context, msg.text);
			holder.rightContent.setText(sContent);
			
			ItemViewHelper.loadRoundAvatar(holder.rightAvatar, userAvatar == null ? "" : userAvatar,
					R.drawable.def_avatar_round, new ResultListener[0]);
		}
		
		// init runs before parse, and msg.sendTime is read with the pattern "yyyy-MM-dd HH:mm:ss".
		DateUtil.getInstance();
		lastSendTime = DateUtil.parse(msg.sendTime, "yyyy-MM-dd HH:mm:ss");
		
		return rootView;
	}
	
	@Override
	public final boolean onLongClick(View v)
	{
		// Every id falls through to return false, so no long-press is consumed here and it goes on
		// to other handling.
		switch (v.getId())
		{
		case R.id.left_tv_chatcontent:
		case R.id.left_tv_chatcontent_offical:
		case R.id.right_tv_chatcontent:
			// do nothing at this time
			break;
        default:
        	break;
		}
		return false;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_iv_userhead_lay:
		case R.id.left_iv_userhead_offical:
			// The tag is msg.sender, set during bind on the left head layout or the official
			// avatar, and is read back as a UserInfo.
			UserInfo userInfo = (UserInfo) v.getTag();
			UserHomeOtherActivity.start(context, userInfo);
			break;
        default:
        	break;
		}
	}
}
