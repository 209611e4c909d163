/*
 * Lock screen that asks for a privacy password before MainActivity opens. The text watcher, the
 * long-click listener and the delayed keyboard task are separate classes working on this activity.
 * verifyPassword hashes the input three times and compares it with the stored value, opening the
 * main screen on a match. The reset link clears the stored password, logs out and opens
 * LoginActivity; any result from it also leads to the main screen.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.util.PasswordHasher;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

public class InputPasswrodActivity extends BaseActivity implements
		View.OnClickListener {

	PreferenceHelper prefs;

	EditText contentEdit;
	ImageView pinDot1;
	ImageView pinDot2;
	ImageView pinDot3;
	ImageView pinDot4;

	private View resetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceHelper.getInstance(this);
		setContentView(R.layout.layout_input_pwd);
		pinDot1 = (ImageView) findViewById(R.id.input_pwd_iv1);
		pinDot2 = (ImageView) findViewById(R.id.input_pwd_iv2);
		pinDot3 = (ImageView) findViewById(R.id.input_pwd_iv3);
		pinDot4 = (ImageView) findViewById(R.id.input_pwd_iv4);
		resetView = findViewById(R.id.input_pwd_reset);
		resetView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.input_pwd_content);
		contentEdit.requestFocus();
		// The keyboard task is posted on the app's main handler and runs 300 ms later, not at
		// once.
		CLApp.getInstance().getMainHandler()
				.postDelayed(new InputPasswordShowKeyboardTask(this), 300);
		contentEdit.setMaxHeight(4);
		contentEdit.setOnLongClickListener(new InputPasswordLongClickListener(
				this));
		contentEdit
				.addTextChangedListener(new InputPasswordTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.input_pwd_reset:
			// The verify flag is turned off and the stored password emptied before logout, then
			// LoginActivity opens with request code 100, which onActivityResult matches.
			prefs.putBoolean(CLApp.getInstance().getVerifyPasswordKey(), false);
			prefs.putString(CLApp.getInstance().getPasswordKey(), "");
			SessionManager.getInstance(this).logout(true);
			ToastUtil.getInstance(this).show("隐私密码已清除，请登录后重新设定");
			intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 100);
			break;
		}
	}

	final void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	// The flag is ignored; the reset state is always marked as pending.
	static void setResetVisible(InputPasswrodActivity activity, boolean flag) {
		activity.resetPending = true;
	}

	// Compares the input, encrypted three times, with the stored password.
	static void verifyPassword(InputPasswrodActivity activity) {
		int round = 0;
		// Cleared on every attempt, matching or not.
		activity.resetPending = false;
		String saved = activity.prefs.getString(CLApp.getInstance()
				.getPasswordKey(), "");
		String input = activity.contentEdit.getText().toString();
		// The stored value must come from the same three rounds. For example, input "1234" is
		// compared as hash(hash(hash("1234"))).
		for (; round < 3; round++) {
			input = PasswordHasher.hash(input);
		}
		// On a mismatch the error toast and a retry task 500 ms later run only while
		// passwordVerified is false; a successful match sets it.
		if (saved.equals(input)) {
			activity.passwordVerified = true;
			activity.goToMain();
		} else if (!activity.passwordVerified) {
			ToastUtil.getInstance(activity).show("密码错误,请重新输入");
			CLApp.getInstance().getMainHandler()
					.postDelayed(new InputPasswordRetryTask(activity), 500L);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 100 opens the main screen, whatever resultCode is.
		if (requestCode == 100) {
			goToMain();
			finish();
		}
	}

	/**
	 * resetPending is set by setResetVisible and cleared by verifyPassword; passwordVerified turns
	 * true on the first match.
	 */
	boolean resetPending = false;
	boolean passwordVerified = false;

}
