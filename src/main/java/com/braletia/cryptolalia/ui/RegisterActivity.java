/*
 * Collects a username and password, validates them, and sends one of three account requests:
 * register a new account, set a name for the current account, or change the password of the
 * account saved in preferences. onCreate picks the mode from the "issetaccount" intent extra and
 * from whether a saved account exists, then adjusts the title, loading text and visible fields to
 * match. onClick checks the input, calls AccountApi with a RegisterResultCallback and stores the
 * matching success text in resultMessage. The registering flag blocks repeat submits until
 * resetRegistering clears it. The agreement link opens a dialog whose text loads asynchronously.
 */
package com.braletia.cryptolalia.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.account.manager.AccountApi;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private String password;
	private String confirmPassword;
	String accountName;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private CheckBox agreeCheckBox;
	View loadingView;
	TextView agreementTextView;
	View agreementLoadingView;
	private View remarkView;
	private TextView accountTextView;
	/**
	 * Account name read from preferences in onCreate. Together with isSetAccountMode it selects
	 * the mode: not set-account mode means register, a saved name means password change, and no
	 * saved name means set name.
	 */
	String savedAccount;
	/**
	 * Null until the first submit, then set right after the request is sent to the message for the
	 * operation chosen.
	 */
	String resultMessage = null;
	boolean isSetAccountMode = false;
	/**
	 * True from request dispatch until resetRegistering runs. While it is true, presses of the
	 * register button are ignored.
	 */
	boolean registering = false;
	private AccountApi accountManager;

	// Called by the result callback once a request has finished; the flag argument is not used.
	static void resetRegistering(RegisterActivity activity, boolean finished) {
		activity.registering = false;
	}

	// Hands the entered account name back to the calling activity.
	static void setAccountResult(RegisterActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("account", activity.accountName);
		// Result code 200 carries the name under the "account" extra. In password-change mode,
		// accountName is the saved account rather than the field text.
		activity.setResult(200, intent);
	}

	@Override
	public void onClick(View view) {
		// Fast repeat taps are rejected with a toast before any case runs, so every button here
		// shares one debounce.
		if (ClickGuard.isFastClick()) {
			ToastUtil.getInstance(getApplicationContext()).show(R.string.toast_setting_tofast);
			return;
		}
		switch (view.getId()) {
			case R.id.iv_header_back:
				finish();
				break;

			case R.id.tv_agreement:
				final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
				dialog.setContentView(R.layout.layout_user_agreement_dialog);
				dialog.getWindow().setGravity(Gravity.CENTER);
				Button okButton = (Button) dialog.findViewById(R.id.user_register_dialog_btn_ok);
				// The dialog's text and loading views are kept in activity fields, so the
				// listeners built with this activity can reach them.
				this.agreementTextView = ((TextView) dialog.findViewById(R.id.user_register_dialog_tv_agreement));
				this.agreementLoadingView = dialog.findViewById(R.id.detail_loading_hint);
				okButton.setOnClickListener(new RegisterDialogDismissListener(this, dialog));
				if (dialog.isShowing()) {
					return;
				}
				dialog.show();
				this.agreementLoadingView.setVisibility(View.VISIBLE);
				// The agreement fetch starts only after the dialog is shown with its loading hint
				// visible. RegisterContentListener receives both this activity and the loader
				// itself.
				ParamsLoader agreementLoader = new ParamsLoader("http://api.service.example/api/about/agreement", null, false, false);
				agreementLoader.addCallback(new RegisterContentListener(this, agreementLoader));
				agreementLoader.load();
				break;
			case R.id.btn_register: {
				int flag = 1;
				// A tap during a request is ignored silently, with no toast.
				if (this.registering) return;
				this.password = this.passwordEdit.getText().toString().trim();
				this.accountName = this.usernameEdit.getText().toString().trim();
				// In this mode the username field is hidden (see onCreate), so the saved name
				// replaces whatever the field holds.
				if ((this.isSetAccountMode) && (!TextUtils.isEmpty(this.savedAccount))) {
					this.accountName = this.savedAccount;
				}
				this.confirmPassword = this.confirmPasswordEdit.getText().toString().trim();
				// The checks run in order and only the first failure shows a toast, with flag
				// ending at 0. For example, "ab12" passes the letter-first check, then fails the
				// minimum length of 5.
				if (TextUtils.isEmpty(this.accountName)) {
					Toast.makeText(this, "请输入用户名 ", Toast.LENGTH_SHORT).show();
					flag = 0;
				} else if (TextUtils.isEmpty(this.password)) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
					flag = 0;
				} else if (!this.accountName.substring(0, 1).toString().matches("^[A-Za-z]")) {
					Toast.makeText(this, "用户名必须以字母开头", Toast.LENGTH_SHORT).show();
					flag = 0;
				} else if (this.accountName.length() < 5) {
					Toast.makeText(this, "用户名长度必须5位或以上", Toast.LENGTH_SHORT).show();
					flag = 0;
				} else if (!this.accountName.matches("^[A-Za-z][A-Za-z0-9]{4,19}$")) {
					Toast.makeText(this, "用户名必须是字母或数字,以字母开头", Toast.LENGTH_SHORT).show();
					flag = 0;
				} else if (this.password.length() < 6) {
					Toast.makeText(this, "密码长度不足6位", Toast.LENGTH_SHORT).show();
					flag = 0;
				} else if (!this.password.equals(this.confirmPassword)) {
					Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					flag = 0;
				}
				if (flag == 0) return;
				// The agreement box is tested only after every field check passes. The toast text
				// names the action for the current mode.
				if (!this.agreeCheckBox.isChecked()) {
					Toast.makeText(this, "同意《服务协议》才能" + (this.isSetAccountMode ? "设置用户名" : "注册"), Toast.LENGTH_SHORT).show();
					return;
				}
				// The loading view and the registering flag are set before any request is sent, so
				// a second tap cannot start another request.
				this.loadingView.setVisibility(View.VISIBLE);
				RegisterResultCallback callback = new RegisterResultCallback(this);
				this.registering = true;//进行中
				// With a saved account, only the new password is sent. Without one, the entered
				// name and password are bound to the account. Outside set-account mode, a new
				// account is registered.
				if (this.isSetAccountMode) {
					if (!TextUtils.isEmpty(this.savedAccount)) {
						this.accountManager.changePassword(this.password, callback);
						this.resultMessage = "密码修改成功";
					} else {
						this.accountManager.setAccountName(this.accountName, this.password, callback);
						this.resultMessage = "用户名设置成功";
					}
				} else {
					this.accountManager.register(this.accountName, this.password, callback);
					this.resultMessage = "注册成功";
				}
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView. Android rejects feature requests once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		accountManager = AccountApi.getInstance(this);
		if (getIntent() != null) {
			// The mode defaults to false, meaning registration, when the extra is absent.
			// savedAccount is null when the preference has no "account" entry.
			this.isSetAccountMode = getIntent().getBooleanExtra("issetaccount", false);
			this.savedAccount = PreferenceHelper.getInstance(getApplicationContext()).getString("account", null);
		}

		setContentView(R.layout.layout_register);

		this.usernameEdit = ((EditText) findViewById(R.id.user_register_et_username));
		this.passwordEdit = ((EditText) findViewById(R.id.user_register_et_userpaw));
		this.confirmPasswordEdit = ((EditText) findViewById(R.id.user_register_et_userpaw_agian));
		this.remarkView = findViewById(R.id.tv_register_beizhu);
		this.accountTextView = ((TextView) findViewById(R.id.tv_accout));
		this.loadingView = findViewById(R.id.dialog_loading);
		this.agreeCheckBox = ((CheckBox) findViewById(R.id.user_register_rb_read));

		TextView viewLoadingText = (TextView) findViewById(R.id.text_loading);
		TextView viewTitle = (TextView) findViewById(R.id.tv_header_title);
		// Registration keeps the default layout. Password change hides the username field and
		// agreement row and shows the saved name. Setting a name shows the remark view.
		if (!this.isSetAccountMode) {
			viewTitle.setText("账号注册");
			viewLoadingText.setText("正在注册");
		} else if (!TextUtils.isEmpty(this.savedAccount)) {
			viewTitle.setText("密码修改");
			this.accountTextView.setVisibility(View.VISIBLE);
			this.accountTextView.setText(this.savedAccount);
			this.usernameEdit.setVisibility(View.GONE);
			findViewById(R.id.register_ll_read).setVisibility(View.GONE);
			viewLoadingText.setText("正在修改密码");
		} else {
			viewTitle.setText("设置用户名");
			this.remarkView.setVisibility(View.VISIBLE);
			viewLoadingText.setText("正在设置用户名");
		}
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_header_back).setOnClickListener(this);
		findViewById(R.id.tv_agreement).setOnClickListener(this);
	}
}
