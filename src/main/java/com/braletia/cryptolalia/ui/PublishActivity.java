/*
 * Lets the user write a titled post with an emoji panel, voice input and an anonymity toggle,
 * prefilled from a draft passed in intent extras. onCreate requests the posting permission through
 * SessionManager, and PublishAuthCallback delivers the result. Tapping the publish header runs
 * submit, which checks the length and the cached auth result. It then either posts straight to
 * ForumPlateRepository when flag is positive or sends title, content and anonymity to
 * SelectPlateActivity for a result. finish saves any non-empty content as a draft, so paths that
 * end after a successful post empty both editors first.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.DraftStore;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.model.CheckAuthModel;
import com.braletia.cryptolalia.model.Draft;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.EmojiHelper;
import com.braletia.cryptolalia.util.ToastUtil;
import com.braletia.cryptolalia.view.FaceRelativeLayout;
import com.braletia.cryptolalia.view.MyRelativeLayout;
import com.iflytek.ui.RecognizerDialog;

public class PublishActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * The anonymity choice lives in this view's tag as an Integer, 0 or 1; onClick toggles it and
	 * publishContent reads it.
	 */
	private TextView	anonymityView;
	private String		shareTitle;

	/**
	 * Read from INTENT_KEY_2 with a default of 0. A positive value posts directly to that value,
	 * any other opens SelectPlateActivity, and it is copied into saved drafts.
	 */
	int					flag;

	/**
	 * The body the screen was opened with; finish compares the current text with it to decide
	 * whether to show the saved toast.
	 */
	private String		draftContent;

	/**
	 * While true, submit only shows a please-wait toast and does nothing else.
	 */
	boolean				sending;

	/**
	 * Selects maxLength: 1 gives 400 and 2 gives 4000.
	 */
	private int			mode;

	private View		decorView;

	EditText			titleEdit, contentEdit;

	FaceRelativeLayout	faceLayout;

	ImageView			faceButton;

	/**
	 * Last auth result used by submit; while it is null, submit requests it again instead of
	 * posting.
	 */
	CheckAuthModel		authModel;

	/**
	 * Shown in countView and passed to LengthWatcher; onCreate replaces the default according to
	 * mode.
	 */
	private int			maxLength	= 400;

	TextView			countView;

	Activity			activity	= this;

	/**
	 * Built on the first voice tap and then reused; onDestroy dismisses and releases it.
	 */
	RecognizerDialog	voiceDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_publish);
		decorView = getWindow().getDecorView();

		// With mode fixed at 2, maxLength becomes 4000, and a restored draft body takes focus
		// below.
		mode = 2;

		if (mode == 0)
			throw new IllegalArgumentException();

		// 获取入参数
		flag = getIntent().getIntExtra("INTENT_KEY_2", 0);

		// INTENT_KEY_3 carries the draft body and INTENT_KEY_4 the title, as written by launch.
		String draft = getIntent().getStringExtra("INTENT_KEY_3");

		String shareTitle = getIntent().getStringExtra("INTENT_KEY_4");

		if (mode == 1) maxLength = 400;
		else if (mode == 2) maxLength = 4000;

		if (!TextUtils.isEmpty(draft)) draftContent = draft;
		if (!TextUtils.isEmpty(shareTitle)) this.shareTitle = shareTitle;

		TextView titleView = (TextView) findViewById(R.id.tv_header_title);
		faceLayout = (FaceRelativeLayout) decorView.findViewById(R.id.FaceRelativeLayout);

		titleEdit = (EditText) decorView.findViewById(R.id.publish_et_title);
		contentEdit = (EditText) decorView.findViewById(R.id.publish_et_content);

		titleView.setText("发表事儿");
		contentEdit.setHint(R.string.hint_shier_publish_content);

		// The watcher is attached before the draft text is set, so restored text also passes
		// through it.
		contentEdit.addTextChangedListener(new LengthWatcher(this, contentEdit, true, maxLength));

		if (!TextUtils.isEmpty(shareTitle))
		{
			// Title and body are both passed through EmojiHelper before being shown.
			SpannableString ss = EmojiHelper.getInstance().toSpannable(activity, shareTitle);
			titleEdit.setText(ss);
			titleEdit.requestFocus(View.FOCUS_RIGHT);
		}

		if (!TextUtils.isEmpty(draftContent))
		{
			SpannableString ss = EmojiHelper.getInstance().toSpannable(activity, draftContent);

			contentEdit.setText(ss);

			if (mode != 1) contentEdit.requestFocus(View.FOCUS_RIGHT);
		}

		// The emoji panel targets only the content field and starts hidden.
		faceLayout.setInputField(contentEdit);
		faceLayout.setVisibility(View.GONE);

		// 更新最大字数
		countView = (TextView) findViewById(R.id.publish_tv_conent_sup);
		// The counter shows the limit, for example "4000", and tapping it offers to clear the
		// content.
		countView.setText(String.valueOf(maxLength));
		countView.setOnClickListener(this);

		anonymityView = (TextView) findViewById(R.id.publish_anonymity_tv);
		anonymityView.setVisibility(View.VISIBLE);

		// Tag 0 means not anonymous.
		anonymityView.setTag(0);
		anonymityView.setOnClickListener(this);

		MyRelativeLayout relayout = (MyRelativeLayout) findViewById(R.id.publish_relayout);

		relayout.setSizeChangeListener(new PublishLayoutSizeListener(this));

		// The publish header button; onClick sends it to submit.
		View backView = findViewById(R.id.header_tv_publish);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		loadingView = decorView.findViewById(R.id.pb_header_loading);
		// The same local is reused for the header back arrow.
		backView = decorView.findViewById(R.id.iv_header_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		View voiceButton = decorView.findViewById(R.id.publish_iv_keyboard);

		voiceButton.setVisibility(View.VISIBLE);
		voiceButton.setOnClickListener(this);

		faceButton = (ImageView) findViewById(R.id.publish_iv_face);
		faceButton.setVisibility(View.VISIBLE);
		faceButton.setOnClickListener(this);

		// Fetched early without a progress bar so submit can normally use the cached authModel.
		checkAuth(false);
	}

	private void checkAuth(boolean showProcessBar)
	{
		SessionManager.getInstance(activity).checkAuth(1, new PublishAuthCallback(this, showProcessBar));
	}

	// Closes the emoji panel shortly afterwards when requested while it is open
	void collapseFacePanel(boolean keyboardShown)
	{
		if (keyboardShown && faceLayout.getVisibility() == View.VISIBLE)
		{
			// The hide is posted to the main handler, so it runs on a later message rather than
			// inside the current callback.
			CLApp.getInstance().getMainHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					faceLayout.setVisibility(View.GONE);
					faceButton.setImageResource(R.drawable.publish_face_bg);
				}
			}, 1);
		}
	}

	/**
	 * Both editors are emptied first so the overridden finish finds no content and saves no draft.
	 */
	void clearAndFinish()
	{
		contentEdit.setText("");
		titleEdit.setText("");
		finish();
	}

	/* package */final void submit()
	{
		if (!sending)
		{
			String title = titleEdit.getText().toString();

			String content = contentEdit.getText().toString();

			// Text is filtered before both the length check and posting, so the checked text is
			// what is sent.
			content = ClickGuard.filterText(content);

			// Each char whose encoded bytes outnumber its length counts 2, all others count 1,
			// using the platform default charset. For example, 30 Chinese characters give 60 and
			// pass, while 59 ASCII letters give 59 and fail.
			int count = 0;

			// Multi-byte characters count twice
			for (int i = 0; i < content.length(); i++)
			{
				String temp = content.substring(i, i + 1);

				count += temp.length() < temp.getBytes().length ? 2 : 1;
			}

			// Checks run in order: empty, then a weighted count under 60, then the auth state.
			if (TextUtils.isEmpty(content))
			{
				ToastUtil.getInstance(activity).show("请输入内容");
			}
			else if (count < 60)
			{
				ToastUtil.getInstance(activity).show("多写点吧，这么少打酱油都不够啊");
			}
			else if (authModel != null)
			{
				// Status 0 blocks posting: the server message is shown with only an OK button,
				// handled by PublishCancelListener.
				if (authModel.status == 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(authModel.message).setCancelable(false);
					builder.setPositiveButton(R.string.btn_ok, new PublishCancelListener(this)).create().show();
				}
				else
				{
					// Status 1 with confirmType 1 asks first, and OK passes the title and filtered
					// content to PublishRetryClickListener. Any other status publishes at once.
					if (authModel.status == 1 && authModel.confirmType == 1)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(authModel.message).setCancelable(false);

						builder.setPositiveButton(R.string.btn_ok, new PublishRetryClickListener(this, title, content));
						builder.setNegativeButton(R.string.btn_cancle, new PublishDialogCancelListener(this));

						builder.create().show();
					}
					else publishContent(flag, title, content);
				}
			}
			else
			{
				// Without an auth result, this requests it again with the progress bar showing,
				// and nothing is posted in this call.
				checkAuth(true);
			}
		}
		else
		{
			ToastUtil.getInstance(activity).show("正在发送，请等待...");
		}
	}

	public static void launch(Context context, Draft draft)
	{
		// Draft flag, body and title map to keys 2, 3 and 4, which onCreate reads back.
		Intent intent = new Intent(context, PublishActivity.class);

		intent.putExtra("INTENT_KEY_2", draft.flag);
		intent.putExtra("INTENT_KEY_3", draft.body);
		intent.putExtra("INTENT_KEY_4", draft.title);

		context.startActivity(intent);
	}

	public final void publishContent(int flag, String title, String content)
	{
		boolean isAnonymity = ((Integer) anonymityView.getTag()) == 1;

		// The server gets anonymity as the string "1" or "0".
		String text = String.valueOf(isAnonymity ? 1 : 0);

		if (flag > 0)
		{
			ForumPlateRepository.getInstance(activity).addTopic(flag, title, content, text, new PublishSubmitCallback(this));
		}
		else
		{
			Intent intent = new Intent(activity, SelectPlateActivity.class);
			intent.putExtra("INTENT_KEY_1", title);
			intent.putExtra("INTENT_KEY_2", content);
			intent.putExtra("INTENT_KEY_3", text);
			// Request code 100 is matched in onActivityResult.
			activity.startActivityForResult(intent, 100);
		}
	}

	@Override
	public void finish()
	{
		// An empty body saves nothing. Otherwise the draft stores the user's nickname in extra and
		// the user id in status.
		String content = contentEdit.getText().toString();

		if (!TextUtils.isEmpty(content))
		{
			String title = titleEdit.getText().toString();

			SessionManager sMgr = SessionManager.getInstance(getApplicationContext());
			UserInfo user = sMgr.getUser();

			Draft draft = new Draft(title, content);
			draft.flag = flag;
			draft.extra = user.nickname;
			draft.status = user.userId;

			DraftStore.getInstance(activity).saveDraft(draft);

			// The toast appears only when the text differs from the draft the screen opened with.
			if (!content.equals(draftContent))
			{
				ToastUtil.getInstance(activity).show("已保存到草稿");
			}
		}

		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 100)
		{
			// Result 200 or 201 from the plate screen empties the editors before finish, so no
			// draft is saved for a finished post.
			if (resultCode == 200 || resultCode == 201)
			{
				contentEdit.setText("");
				titleEdit.setText("");

				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// Taps that ClickGuard reports as too fast only show a toast.
		if (ClickGuard.isFastClick())
		{
			Toast.makeText(activity, R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
		}
		else
		{
			switch (v.getId())
			{
				case R.id.header_tv_publish:
					submit();
					break;
				case R.id.iv_header_back:
					this.finish();
					break;
				case R.id.publish_iv_face:
					// Opening hides the keyboard and shows the panel after 400 ms, so the keyboard
					// can leave first, and the icon switches to a keyboard. Closing shows the
					// keyboard for whichever editor has focus and hides the panel after 100 ms.
					if (!(faceLayout.getVisibility() == View.VISIBLE))
					{
						contentEdit.requestFocus();

						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
								contentEdit.getWindowToken(), 0);

						CLApp.getInstance().getMainHandler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								faceLayout.setVisibility(View.VISIBLE);

								faceButton.setImageResource(R.drawable.publish_keyboard_bg);
							}
						}, 400);
					}
					else
					{
						EditText focusedEditor = titleEdit.isFocused() ? titleEdit : contentEdit;

						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focusedEditor,
								0);

						CLApp.getInstance().getMainHandler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								faceLayout.setVisibility(View.GONE);
							}
						}, 100);

						faceButton.setImageResource(R.drawable.publish_face_bg);
					}

					break;
				case R.id.publish_iv_keyboard:
					if (voiceDialog != null) voiceDialog.show();
					else
					{
						voiceDialog = new RecognizerDialog(this, "appid=YOUR_IFLYTEK_APP_ID");

						voiceDialog.setEngine("sms", null, null);

						PublishSpeechListener listener = new PublishSpeechListener(this);

						voiceDialog.setListener(listener);

						voiceDialog.show();
					}
					break;
				case R.id.publish_anonymity_tv:
					// Flips the tag between 0 and 1 and swaps the drawable to match.
					int status = (Integer) anonymityView.getTag();

					if (status == 0)
					{
						anonymityView.setTag(1);
						anonymityView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(
								R.drawable.publish_user_anonymity), null, null, null);
					}
					else
					{
						anonymityView.setTag(0);
						anonymityView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(
								R.drawable.publish_unuser_anonymity), null, null, null);
					}

					break;
				case R.id.publish_tv_conent_sup:
					// The clear dialog appears only when the content field has text;
					// PublishClearTextListener handles OK.
					if (contentEdit != null && contentEdit.getText().toString().length() > 0)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);

						builder.setMessage("你确定要清空已输入的内容？").setCancelable(false);
						builder.setPositiveButton("确定", new PublishClearTextListener(this));
						builder.setNegativeButton("取消", new PublishDismissListener(this));

						builder.create().show();
					}
					break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed;

		// Back with the emoji panel open only closes the panel and consumes the key, so the screen
		// stays.
		if (keyCode == KeyEvent.KEYCODE_BACK && faceLayout != null && faceLayout.getVisibility() == View.VISIBLE)
		{
			faceLayout.setVisibility(View.GONE);

			consumed = true;
		}
		else consumed = super.onKeyDown(keyCode, event);

		return consumed;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (voiceDialog != null)
		{
			// The dialog is dismissed before destory, and the field is set to null afterwards.
			if (voiceDialog.isShowing()) voiceDialog.dismiss();
			voiceDialog.destory();
			voiceDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
