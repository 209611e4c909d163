/*
 * Compose screen for a reply or comment. publishType picks the mode: 1, 2, or any other value,
 * which is article comments. onCreate reads the source id, mode, optional reply target and quoted
 * HTML, sets the character limit and titles, and places the quote in grey inside the editor.
 * Publishing strips the quote, filters the text, checks network and login, then builds a per-mode
 * endpoint and parameter map for ParamsLoader, whose callback and error listener get this
 * activity. The face panel, voice dialog and keyboard coordinate through delayed tasks on the
 * app's main handler.
 */
package com.braletia.cryptolalia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.ToastUtil;
import com.braletia.cryptolalia.view.FaceRelativeLayout;
import com.braletia.cryptolalia.view.MyRelativeLayout;
import com.iflytek.ui.RecognizerDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class CommentPublishActivity extends BaseActivity implements View.OnClickListener {

	TextView wordCountView;

	FaceRelativeLayout faceLayout;

	RecognizerDialog voiceDialog;

	ImageView faceIcon;

	private String content;

	EditText contentEdit;

	Context context;

	private int sourceId;
	private CommentItemRes replyTarget;
	private int forumId;

	/** 1，事儿回复，2帖子回复 */
	private int publishType;

	final private int minLength = 20;

	/**
	 * Plain-text form of the quote, used to cut it out of the editor text before sending.
	 */
	Spanned quoteSpanned;

	/**
	 * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent.
	 */
	String quoteHtml = "";
	/**
	 * Reset in onCreate to 300, 4000 or 400 depending on the mode.
	 */
	private int maxChars = 300;

	/**
	 * Drops the cached dialog so the next voice tap builds a new RecognizerDialog; the dialog
	 * argument is not read.
	 */
	static void clearVoiceDialog(CommentPublishActivity activity, RecognizerDialog dialog) {
		activity.voiceDialog = null;
	}

	// Called when the soft keyboard state changes; closes the face panel once the keyboard shows.
	static void onKeyboardStateChanged(CommentPublishActivity activity, boolean visible) {
		// Acts only when the keyboard becomes visible while the face panel is showing;
		// CloseFacePanelTask is posted 1 ms later.
		if (visible && activity.faceLayout.getVisibility() == View.VISIBLE) {
			CLApp.getInstance().getMainHandler().postDelayed(new CloseFacePanelTask(activity), 1L);
		}
	}

	/**
	 * Uses request code 20, the same one the publish path uses.
	 */
	public final void goToLogin() {
		LoginActivity.startForResult(this, 20);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are ignored for every button on this screen.
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.header_tv_publish:
			content = contentEdit.getText().toString();
			if (quoteSpanned != null) {
				// Removes every occurrence of the quote's plain text; for example, quote "abc"
				// with typed "xyz" leaves "xyz".
				content = content.replace(quoteSpanned.toString(), "");
			}
			content = ClickGuard.filterText(content);

			// Content that is empty after stripping and filtering shows a toast, and no request is
			// made.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_null_content);
				return;
			}
			if (NetworkUtils.isNetworkAvailable()) {

				// Hides the keyboard before either going to login or sending.
				InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

				if (!CLApp.isLoggedIn()) {
					ToastUtil.getInstance(CLApp.getInstance()).show(R.string.no_login);
					// onActivityResult only calls super, so publishing does not resume by itself
					// after login.
					LoginActivity.startForResult(this, 20);
				} else {
					String url;
					Map<String, String> params = new HashMap<String, String>();
					// Mode 1 sends sid and content, plus the reply fields when replying to a
					// comment.
					if (publishType == 1) {
						url = "http://api.service.example/api/shier/commentadd";
						params.put("sid", String.valueOf(sourceId));
						params.put("content", content);
						if (replyTarget != null) {
							url = "http://api.service.example/api/shier/commentadd";
							params.put("recommentid", String.valueOf(replyTarget.id));
							params.put("replyuserid", String.valueOf(replyTarget.userId));
							params.put("replyfloor", String.valueOf(replyTarget.floor));
							// The quoted reply is capped at 50 characters plus "..."; for example,
							// a 60-character comment sends its first 50 characters followed by
							// "...".
							params.put("replymsg", replyTarget.content.length() > 50 ? replyTarget.content.substring(0, 50) + "..." : replyTarget.content);
						}
					} else if (publishType == 2) {
						// Mode 2 also sends forumid, which onCreate guarantees is non-zero, and it
						// uses replypostid instead of recommentid.
						url = "http://api.service.example/api/forum/postadd";
						params.put("forumid", String.valueOf(forumId));
						params.put("topicid", String.valueOf(sourceId));
						params.put("content", content);
						if (replyTarget != null) {
							url = "http://api.service.example/api/forum/postadd";
							params.put("replypostid", String.valueOf(replyTarget.id));
							params.put("replyuserid", String.valueOf(replyTarget.userId));
							params.put("replyfloor", String.valueOf(replyTarget.floor));
							params.put("replymsg", replyTarget.content.length() > 50 ? replyTarget.content.substring(0, 50) + "..." : replyTarget.content);
						}
					} else {
						// Any other mode posts to the article endpoint with artid and the same
						// reply keys as mode 1.
						url = "http://api.service.example/api/article/commentadd";
						params.put("artid", String.valueOf(sourceId));
						params.put("content", content);
						if (replyTarget != null) {
							params.put("recommentid", String.valueOf(replyTarget.id));
							params.put("replyuserid", String.valueOf(replyTarget.userId));
							params.put("replyfloor", String.valueOf(replyTarget.floor));
							params.put("replymsg", replyTarget.content.length() > 50 ? replyTarget.content.substring(0, 50) + "..." : replyTarget.content);
						}
					}

					ParamsLoader loaderTopci = new ParamsLoader(url, params);
					loaderTopci.addCallback(new CommentPublishCallback(this, loaderTopci));
					loaderTopci.addListener(new CommentErrorListener(this));
					// The loading indicator is shown before load starts; the callback also
					// receives the loader itself.
					showLoading();
					loaderTopci.load();
				}
			} else {
				ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_network_invalid);
			}

			break;
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.publish_tv_conent_sup: {
			// The clear prompt appears only when the editor holds text.
			if (contentEdit != null && contentEdit.getText().toString().length() > 0) {
				AlertDialog.Builder alertClear = new AlertDialog.Builder(this);
				// Non-cancelable, so the user must choose one of the two buttons.
				alertClear.setMessage("你确定要清空已输入的内容？").setCancelable(false);
				alertClear.setPositiveButton("确定", new RestoreDraftListener(this));
				alertClear.setNegativeButton("取消", new CancelDialogListener(this));
				AlertDialog alert1 = alertClear.create();
				alert1.show();
			}
			break;
		}
		case R.id.publish_iv_keyboard:
			// The dialog is reused once built; the first tap creates it with the "sms" engine and
			// a SpeechRecognizerListener.
			if (voiceDialog != null) {
				voiceDialog.show();
			} else {
				voiceDialog = new RecognizerDialog(this, "appid=YOUR_APP_ID");
				voiceDialog.setEngine("sms", null, null);
				SpeechRecognizerListener speechListener = new SpeechRecognizerListener(this);
				voiceDialog.setListener(speechListener);
				voiceDialog.show();
			}
			break;
		case R.id.publish_iv_face:
			// If the face panel is showing, the keyboard is shown and HideEmojiPanelTask runs
			// after 100 ms. Otherwise the keyboard is hidden and ShowKeyboardIconTask runs after
			// 400 ms.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				localInputMethodManager.showSoftInput(contentEdit, 0);
				CLApp.getInstance().getMainHandler().postDelayed(new HideEmojiPanelTask(this), 100);
			} else {
				contentEdit.requestFocus();
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
				CLApp.getInstance().getMainHandler().postDelayed(new ShowKeyboardIconTask(this), 400);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_publish);
		context = this;

		// Missing extras give source id 0 and mode 0, which is the article mode.
		sourceId = getIntent().getIntExtra("INTENT_KEY_1", 0);
		publishType = getIntent().getIntExtra("INTENT_KEY_2", 0);
		replyTarget = (CommentItemRes) getIntent().getParcelableExtra("INTENT_KEY_3");
		quoteHtml = getIntent().getStringExtra("INTENT_KEY_4");
		if (publishType == 2) {
			forumId = getIntent().getIntExtra("INTENT_KEY_5", 0);
			// Mode 2 without a non-zero forum id throws, so the activity fails to start.
			if (forumId == 0) {
				throw new IllegalArgumentException();
			}
		}
		if (publishType == 1) {
			maxChars = 300;
		} else if (publishType == 2) {
			maxChars = 4000;
		} else {
			maxChars = 400;
		}

		// With no quote, quoteSpanned stays null and publish skips the stripping step.
		if (quoteHtml != null) {
			quoteSpanned = Html.fromHtml(quoteHtml);
		}

		TextView titleView = (TextView) findViewById(R.id.tv_header_title);
		View titleEdit = findViewById(R.id.publish_et_title);
		titleEdit.setVisibility(View.GONE);

		contentEdit = (EditText) findViewById(R.id.publish_et_content);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);

		TextView publishButton = (TextView) findViewById(R.id.header_tv_publish);
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setOnClickListener(this);
		publishButton.setText("回复");

		wordCountView = (TextView) findViewById(R.id.publish_tv_conent_sup);

		// The counter starts at the full limit for the mode.
		wordCountView.setText(String.valueOf(maxChars));
		wordCountView.setOnClickListener(this);

		// 编辑框的提示文字
		if (!TextUtils.isEmpty(quoteHtml)) {
			// The quote is inserted as real grey text rather than a hint, which is why publish
			// must strip it.
			CharSequence cs = Html.fromHtml("<font color='#afafaf'>" + quoteHtml + "</font>");
			contentEdit.setText(cs);
		}
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();

		// The watcher receives the same per-mode limit that the counter shows.
		contentEdit.addTextChangedListener(new EditLimitWatcher(this, contentEdit, true, maxChars));
		if (publishType == 1) {
			titleView.setText("事儿回复");
			contentEdit.setHint(R.string.hint_shier_comment_content);
		} else if (publishType == 2) {
			titleView.setText("帖子回复");
			contentEdit.setHint(R.string.hint_topci_comment_content);
		} else {
			titleView.setText("贴士评论");
			contentEdit.setHint(R.string.hint_artivle_comment_content);
			// Article mode also relabels the publish button.
			publishButton.setText("评论");
		}

		faceLayout.setInputField(contentEdit);
		// The face panel starts hidden and is bound to the content editor.
		faceLayout.setVisibility(View.GONE);

		MyRelativeLayout rootView = (MyRelativeLayout) findViewById(R.id.publish_relayout);
		// Size changes of the root layout are reported to CommentSeekListener.
		rootView.setSizeChangeListener(new CommentSeekListener(this));
		View backButton = findViewById(R.id.iv_header_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		View voiceButton = findViewById(R.id.publish_iv_keyboard);
		voiceButton.setVisibility(View.VISIBLE);
		voiceButton.setOnClickListener(this);

		faceIcon = (ImageView) findViewById(R.id.publish_iv_face);
		faceIcon.setVisibility(View.VISIBLE);
		faceIcon.setOnClickListener(this);
		faceIcon.setImageResource(R.drawable.publish_face_bg);

		loadingView = findViewById(R.id.pb_header_loading);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed if showing, destroyed, and cleared before super.onDestroy.
		if (voiceDialog != null) {
			if (voiceDialog.isShowing()) {
				voiceDialog.dismiss();
			}
			voiceDialog.destory();
			voiceDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard is requested 500 ms after every resume. ShowKeyboardTask runs on the
		// main thread.
		CLApp.getInstance().getMainHandler().postDelayed(new ShowKeyboardTask(this), 500);
	}

}
