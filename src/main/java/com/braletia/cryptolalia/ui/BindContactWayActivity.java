/*
 * Screen for binding a phone number (type 0, the default) or an email (type 1) with a verification
 * code. onCreate reads the type and an optional prefilled account, then sets the hint and title to
 * match. The send-code button calls sendPhoneCode or sendEmailCode with a SendCodeCallback and
 * shows the header spinner. The bind button checks both fields and calls bindPhone or bindEmail
 * with a BindResultCallback. ClickGuard rejects rapid clicks with a toast before anything else
 * runs.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.account.manager.AccountApi;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.db.SocialBinder;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.ToastUtil;

public class BindContactWayActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Refreshes SocialBinder (bindCallback for type 0, unbindCallback otherwise) and sets the
	 * activity result. The result code is always 200, with the given result in the code extra and
	 * the account in the key extra. It does not call finish().
	 */
	public final void finishWithResult(int result) {
		/* 刷新状态 */
		if (this.bindType == 0) {
			SocialBinder.getInstance(getApplicationContext()).bindCallback();
		} else {
			SocialBinder.getInstance(getApplicationContext()).unbindCallback();
		}
		final Intent intent = new Intent();
		intent.putExtra("code", result);
		intent.putExtra("key", this.account);
		setResult(200, intent);
	}

	private String account;

	private AccountApi accountApi;

	/* 绑定类型 0 手机， 1 Email */
	private int bindType = 0;

	VerifyCodeTimer callback;

	Button sendCodeButton;

	public void onClick(View view) {
		// A rejected fast click shows a toast, and no button is handled.
		if (ClickGuard.isFastClick()) {
			Toast.makeText(this, R.string.toast_setting_tofast,
					Toast.LENGTH_SHORT).show();
		} else {
			switch (view.getId()) {
			case R.id.iv_header_back:
				finish();
				break;
			case R.id.btn_get_verification: {/*
											 * 获取验证码
											 */
				this.account = this.keyInput.getText().toString();
				if (TextUtils.isEmpty(account)) {
					ToastUtil.getInstance(CLApp.getInstance()).show(hintText);
					return;
				}
				findViewById(R.id.pb_header_loading).setVisibility(View.VISIBLE);
				SendCodeCallback callBack = new SendCodeCallback(this);
				if (1 == bindType) {
					this.accountApi.sendEmailCode(this.account, callBack);
				} else {
					this.accountApi.sendPhoneCode(this.account, callBack);
				}
				break;
			}
			case R.id.btn_bind: {
				String accode = this.codeInput.getText().toString();
				this.account = this.keyInput.getText().toString();
				if (TextUtils.isEmpty(this.account)) {
					ToastUtil.getInstance(CLApp.getInstance()).show(hintText);
					return;
				}
				if (TextUtils.isEmpty(accode)) {
					ToastUtil.getInstance(CLApp.getInstance()).show("请输入验证码");
					return;
				}

				BindResultCallback callBack = new BindResultCallback(this);
				// The code must be decimal digits that fit in an int, or parseInt throws
				// NumberFormatException; leading zeros are dropped, so "0123" is sent as 123.
				int intCode = Integer.parseInt(accode);
				if (1 == bindType) {
					this.accountApi.bindEmail(account, intCode, callBack);
				} else {
					this.accountApi.bindPhone(account, intCode, callBack);
				}
				break;
			}

			}
		}
	}

	private EditText keyInput;
	private EditText codeInput;

	private String hintText;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_bind_main);
		this.accountApi = AccountApi.getInstance(getApplicationContext());
		// A missing type extra defaults to 0, which selects phone binding.
		this.bindType = getIntent().getIntExtra("type", 0);
		this.account = getIntent().getStringExtra("key");

		this.keyInput = ((EditText) findViewById(R.id.et_bind_key));

		// A prefilled account is put in the field with the cursor placed at its end.
		if (!TextUtils.isEmpty(account)) {
			this.keyInput.setText(account);
			this.keyInput.setSelection(account.length());
		}

		this.codeInput = ((EditText) findViewById(R.id.et_bind_verification));
		TextView textView = (TextView) findViewById(R.id.tv_header_title);

		if (this.bindType == 0) {
			/* 我的绑定-电话 */

			this.hintText = "请输入手机";
			textView.setText("绑定手机");
		} else {
			/* 我的绑定-邮箱 */

			this.hintText = "请输入邮箱";
			textView.setText("绑定邮箱");
		}

		this.keyInput.setHint(hintText);

		this.sendCodeButton = ((Button) findViewById(R.id.btn_get_verification));

		this.sendCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_bind).setOnClickListener(this);
		findViewById(R.id.iv_header_back).setOnClickListener(this);
		findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
	}
}
