/*
 * One-to-one chat screen with a peer whose id, name, avatar and anonymous flag come from intent
 * extras. onCreate reads the relation state from the MessageManager singleton and binds a
 * ChatAdapter to the list. The send button builds a ChatMsgEntityRes and hands it to
 * MessageManager. The header menu opens a popup whose items call the static helpers that delete
 * the conversation or toggle the blacklist. Between onStart and onStop the adapter is registered,
 * a scroll-list broadcast receiver is registered, and CHAT_PAGE is pushed to MessageManager;
 * onStop undoes all three.
 */
package com.braletia.cryptolalia.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.ChatAdapter;
import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.data.model2.PageType;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;
import com.braletia.cryptolalia.view.FaceRelativeLayout;

@SuppressLint("HandlerLeak")
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	View noReceiveView;

	private ChatAdapter chatAdapter;

	private EditText inputEdit;

	private TextView sendButton;

	private TextView titleView;

	private String inputText;

	Context context;

	int peerId;
	/**
	 * Boxed, but always set from getBooleanExtra in onCreate, so it is non-null when unboxed on
	 * send.
	 */
	private Boolean anonymous;
	private FaceRelativeLayout faceLayout;
	private ImageView menuIcon;
	PopupWindow menuPopup = null;

	/**
	 * Read in onCreate and read again each time the menu opens.
	 */
	FriendRelation contactState;

	MessageManager chatManager;

	ListView listView;
	private String peerName;
	private String peerAvatar;

	// Called from the menu's "delete conversation" listener.
	static void deleteSessionAndFinish(ChatActivity activity) {
		// Deletes the stored conversation first, then dismisses the popup before finishing so its
		// window is not left attached to a finishing activity.
		activity.chatManager.deleteConversation(activity.peerId);
		if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
		activity.finish();
	}

	// Called from the menu's blacklist listener.
	static void toggleBlacklist(ChatActivity activity) {
		if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
		// Passes the relation state read when the menu opened and a RelationChangeCallback bound
		// to this activity.
		activity.chatManager.setBlacklisted(activity.contactState, activity.peerId, new RelationChangeCallback(activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			inputText = inputEdit.getText().toString();
			// Only empty input is skipped; whitespace-only text is still sent.
			if (inputText.length() > 0) {
				ChatMsgEntityRes entity = new ChatMsgEntityRes();

				// The sender object carries the peer's id, nickname and avatar from the intent;
				// the avatar is set only when non-empty.
				UserInfo sender = new UserInfo();
				if (!TextUtils.isEmpty(peerAvatar)) {
					sender.avatar = peerAvatar;
				}
				sender.userId = peerId;
				sender.nickname = peerName;
				entity.text = inputText;
						

				entity.sender =  sender;
				// Message type 1 marks an anonymous chat; 0 marks a normal one.
				entity.messageType = anonymous ? 1 : 0;

				// The input is cleared only when sendMessage returns true, so the text stays in
				// the box after a failed send.
				if (chatManager.sendMessage(entity)) {
					inputEdit.setText("");
				} 
			}
			break;
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.iv_header_menu:

			// Re-reads the relation so the blacklist label matches the current state.
			contactState = chatManager.getMessageType(peerId);
			// A new PopupWindow is built on every menu tap and replaces the previous reference.
			menuPopup = new PopupWindow(context);
			View contentView = LayoutInflater.from(context).inflate(R.layout.layout_my_reply_menu_popwindow, null);
			TextView tvDeleteSession = (TextView) contentView.findViewById(R.id.tv_reply_type_1);
			TextView tvReportUser = (TextView) contentView.findViewById(R.id.tv_reply_type_3);
			TextView tvSetAsBlackList = (TextView) contentView.findViewById(R.id.tv_reply_type_2);
			tvReportUser.setVisibility(View.VISIBLE);
			tvDeleteSession.setText("删除对话");
			tvReportUser.setText("举报此人");
			tvSetAsBlackList.setText("加入黑名单");
			// NORMAL offers adding to the blacklist; any other state offers removal.
			if (contactState == FriendRelation.NORMAL) {
				tvSetAsBlackList.setText("加入黑名单");
			} else {
				tvSetAsBlackList.setText("移除黑名单");
			}
			tvDeleteSession.setOnClickListener(new DeleteSessionClickListener(this));

			tvReportUser.setOnClickListener(new ReportUserClickListener(this));

			tvSetAsBlackList.setOnClickListener(new BlacklistClickListener(this));

			menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_reply_head_menu_bg));
			menuPopup.setContentView(contentView);
			menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			// Anchored under the menu icon and shifted up by 10 dp, converted to pixels.
			menuPopup.showAsDropDown(v, 0, ClickGuard.dpToPx(this, -10.0F));
			break;
		default:
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Missing extras give peerId 0, anonymous false, and null name and avatar.
		peerId = getIntent().getIntExtra("INTENT_KEY_1", 0);
		peerName = getIntent().getStringExtra("INTENT_KEY_2");
		peerAvatar = getIntent().getStringExtra("INTENT_KEY_3");
		anonymous = getIntent().getBooleanExtra("INTENT_KEY_4", false);
		chatManager = MessageManager.getInstance();
		contactState = chatManager.getMessageType(peerId);

		setContentView(R.layout.layout_chat);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		listView = (ListView) findViewById(R.id.listview);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
		faceLayout.setChatMode(true);
		View backButton = findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		sendButton = (TextView) findViewById(R.id.btn_send);
		noReceiveView = findViewById(R.id.iv_header_noreceive);

		// Only SHIELD shows the no-receive icon; INVISIBLE keeps its space in the header.
		if (contactState == FriendRelation.SHIELD) {
			noReceiveView.setVisibility(View.VISIBLE);
		} else {
			noReceiveView.setVisibility(View.INVISIBLE);
		}
		sendButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_header_title);

		menuIcon = (ImageView) findViewById(R.id.iv_header_menu);
		menuIcon.setOnClickListener(this);
		menuIcon.setVisibility(View.VISIBLE);

		inputEdit = (EditText) findViewById(R.id.et_sendmessage);

		chatAdapter = new ChatAdapter(this, peerId, peerAvatar, anonymous);
		listView.setAdapter(chatAdapter);
		if (!TextUtils.isEmpty(peerName)) {
			// Names longer than 7 characters keep their first 7 plus "."; for example, a
			// 10-character name shows 7 characters and a dot. A null or empty name leaves the
			// title unset.
			titleView.setText(peerName.length() > 7 ? peerName.substring(0, 7) + "." : peerName);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FaceRelativeLayout faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
			// Back first closes the face panel and consumes the key; it falls through to normal
			// back handling only when hideFacePanel returns false.
			if (faceLayout.hideFacePanel()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One receiver instance is created with the activity, so the same object is registered in
	 * onStart and unregistered in onStop.
	 */
	private BroadcastReceiver receiver = new ScrollListReceiver(this);

	@Override
	protected void onStart() {
		super.onStart();
		if (chatAdapter != null) {
			chatAdapter.register();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_CHATPAGE_SCROLL_LIST");
		CLApp.getInstance().registerAppReceiver(filter, receiver);

		// Paired with popPage in onStop.
		chatManager.pushPage(PageType.CHAT_PAGE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (chatAdapter != null) {
			chatAdapter.unregister();
		}
		CLApp.getInstance().unregisterReceiverSafely(receiver);

		chatManager.popPage(PageType.CHAT_PAGE);
	}
}
