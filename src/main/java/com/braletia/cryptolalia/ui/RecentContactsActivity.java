/*
 * Lists the user's conversations from MessageManager, showing an empty-state view when there are
 * none. A header popup menu starts a chat from followed users, opens the blacklist, or clears all
 * conversations after a prompt. A ChatNotifyReceiver created in the constructor is registered for
 * ACTION_HAS_NEW_CHAT at the end of onCreate. That receiver is unregistered in both finish and
 * onDestroy.
 */
package com.braletia.cryptolalia.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.RecentContactsAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.chat.MessageManager;

import java.util.List;

public class RecentContactsActivity extends BaseActivity implements View.OnClickListener
{
	private ListView					listView;
	private RecentContactsAdapter		adapter;
	private View						emptyView;
	/**
	 * Set at the start of onCreate; loadSessions and the popup code use it as the Context.
	 */
	private RecentContactsActivity		self;
	private ImageView					selectButton;
	private PopupWindow					menuPopup;

	boolean								busy	= false;

	private BroadcastReceiver			receiver;

	public RecentContactsActivity()
	{
		// Created in the constructor so finish and onDestroy have a receiver object to unregister.
		receiver = new ChatNotifyReceiver(this);
	}

	/**
	 * Each call builds a new adapter over a fresh ResourcePaginatedList and swaps it in. An empty
	 * list shows emptyView, and any other size hides it.
	 */
	final void loadSessions()
	{
		List sessions = MessageManager.getInstance().getConversations();

		ResourcePaginatedList paramPaginatedList = new ResourcePaginatedList(sessions);

		adapter = new RecentContactsAdapter(self, paramPaginatedList);
		listView.setAdapter(adapter);

		if (sessions.size() <= 0)
		{
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish()
	{
		// The chat receiver is released here and again in onDestroy, so exits that skip finish()
		// also release it.
		CLApp.getInstance().unregisterReceiverSafely(receiver);
		super.finish();
	}

	@Override
	public void onClick(View v)
	{
		// The popup is dismissed before any action, so tapping a menu item also closes the menu.
		menuPopup.dismiss();

		switch (v.getId())
		{
		case R.id.iv_header_select_contacts:
			if (!menuPopup.isShowing())
			{
				// Drops below the select button, shifted up by 10 dp converted to pixels.
				menuPopup.showAsDropDown(selectButton, 0, ClickGuard.dpToPx(self, -10.0F));
			}
			else
			{
				menuPopup.dismiss();
			}
			break;
		case R.id.iv_header_back:
			this.finish();
			break;
		case R.id.tv_reply_type_1:
			// FansActivity opens only when isLoggedIn() is true; otherwise the tap does
			// nothing.
			if (CLApp.getInstance().isLoggedIn())
			{
				// FansActivity gets a bundle with type 2 and the title for followed users; the
				// blacklist entry below sends type 3. Both set forChat to true.
				Intent intent = new Intent(RecentContactsActivity.this, FansActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("userid", CLApp.getInstance().getCurrentUserId());
				bundle.putInt("type", 2);
				bundle.putBoolean("forChat", true);
				bundle.putString("title", "我关注的");
				intent.putExtra("INTENT_KEY_BUNDLE", bundle);
				startActivity(intent);
			}
			break;
		case R.id.tv_reply_type_3:
			if (CLApp.getInstance().isLoggedIn())
			{
				Intent intent = new Intent(self, FansActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("userid", CLApp.getInstance().getCurrentUserId());
				bundle.putInt("type", 3);
				bundle.putBoolean("forChat", true);
				bundle.putString("title", "黑名单");
				intent.putExtra("INTENT_KEY_BUNDLE", bundle);
				self.startActivity(intent);
			}
			break;
		case R.id.tv_reply_type_2:
			AlertDialog.Builder builder = new AlertDialog.Builder(self);
			builder.setMessage("你确定要清空所有会话？").setCancelable(false);

			// ConfirmClearListener handles the confirmed clear, and RecentContactsCancelListener
			// handles cancel.
			builder.setPositiveButton(R.string.btn_yes, new ConfirmClearListener(this));
			builder.setNegativeButton(R.string.btn_cancle, new RecentContactsCancelListener(this));

			builder.create().show();
			break;
		case R.id.rl_common_null:
			// Tapping the empty view detaches its listener and then reloads the list.
			emptyView.setOnClickListener(null);
			loadSessions();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recent_contacts);
		// Must be set before loadSessions, which passes self to the adapter.
		self = this;

		// This receiver is unregistered in onDestroy.
		super.registerNetworkReceiver();

		listView = (ListView) findViewById(R.id.lv_comment);
		emptyView = findViewById(R.id.rl_common_null);
		loadingView = findViewById(R.id.pb_header_loading);

		selectButton = (ImageView) findViewById(R.id.iv_header_select_contacts);
		selectButton.setVisibility(View.VISIBLE);
		selectButton.setOnClickListener(this);

		((TextView) findViewById(R.id.tv_common_null)).setText("当前没有聊天记录");
		((TextView) findViewById(R.id.tv_header_title)).setText("私信");
		View backView = findViewById(R.id.iv_header_back);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.layout_my_reply_menu_popwindow, null);
		// The popup wraps its content; it is made touchable, focusable and closable by touches
		// outside it.
		menuPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_reply_head_menu_bg));
		menuPopup.setOutsideTouchable(true);
		menuPopup.update();
		menuPopup.setTouchable(true);
		menuPopup.setFocusable(true);

		TextView type1 = (TextView) layout.findViewById(R.id.tv_reply_type_1);
		type1.setOnClickListener(this);
		type1.setText("添加会话");

		TextView type3 = (TextView) layout.findViewById(R.id.tv_reply_type_3);
		type3.setOnClickListener(this);
		type3.setText("查看黑名单");
		type3.setVisibility(View.VISIBLE);

		TextView type2 = (TextView) layout.findViewById(R.id.tv_reply_type_2);
		type2.setOnClickListener(this);
		type2.setText("清空所有会话");
		// Runs after listView and emptyView are found, since it uses both.
		loadSessions();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_HAS_NEW_CHAT");
		CLApp.getInstance().registerAppReceiver(intentFilter, receiver);
	}

	@Override
	protected void onDestroy()
	{
		// Relies on onCreate having run loadSessions, which gives adapter a value; all three
		// receivers are released before super.onDestroy.
		adapter.unregisterReceiver();
		CLApp.getInstance().unregisterReceiverSafely(receiver);
		super.unregisterNetworkReceiver();
		super.onDestroy();
	}
}
