/*
 * Manages an optional numeric privacy password kept in preferences. passwordEnabled starts from
 * the stored verify flag and flips when the on/off row is tapped. savePassword either hashes and
 * stores a confirmed password of four or more characters, or, when protection is off, clears the
 * stored value if protection was on when the screen opened. The hash and the flag are stored under
 * keys supplied by CLApp.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.PasswordHasher;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

/**
 * 设置密码
 */
public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText passwordEdit, confirmPasswordEdit;
	private TextView titleView;

	private FragmentActivity activity;
	private PreferenceHelper preferenceUtil;
	private ImageView toggleImage;
	private View passwordLayout;

	/**
	 * Current toggle state. It is written to preferences only when savePassword accepts.
	 */
	private boolean passwordEnabled = false;
	
	/**
	 * State at the time of onCreate. It decides whether turning protection off clears the stored
	 * hash and shows the cancel toast.
	 */
	private boolean wasPasswordEnabled = false;

	private boolean savePassword() {
		String modify = passwordEdit.getText().toString();
		String comfirmPwd = confirmPasswordEdit.getText().toString();
		boolean result = false;
		if (passwordEnabled) {
			if (TextUtils.isEmpty(modify) || TextUtils.isEmpty(comfirmPwd)) {
				ToastUtil.getInstance(activity).show("密码不能为空");
			} else {
				// Only the first field's length is checked; the equality test below makes the
				// confirm field match it. For example, "123" is rejected, and "1234" is stored
				// when both fields hold it.
				if (modify.length() < 4) {
					ToastUtil.getInstance(activity).show("密码长度不够,请设置4位密码");
				} else {
					if (modify.equals(comfirmPwd)) {
						String result2 = comfirmPwd;
						// The hash is applied three times, each output fed back in, so the stored
						// value is hash(hash(hash(pwd))). Input compared with it has to go through
						// the same three rounds.
						for (int i = 0; i < 3; i++) {
							result2 = PasswordHasher.hash(result2);
						}
						preferenceUtil.putString(CLApp.getInstance().getPasswordKey(), result2);
						ToastUtil.getInstance(activity).show("密码设置成功");
						result = true;
					} else {
						ToastUtil.getInstance(activity).show("两次输入的密码不同");
					}
				}
			}

		} else {
			if(wasPasswordEnabled){
				ToastUtil.getInstance(activity).show("已取消密码保护");
				// The stored hash is overwritten with an empty string rather than removed.
				preferenceUtil.putString(CLApp.getInstance().getPasswordKey(), "");
			}
			result = true;
		}
		// The enabled flag is stored only once the input is accepted or protection is off.
		if (result) {
			preferenceUtil.putBoolean(CLApp.getInstance().getVerifyPasswordKey(), passwordEnabled);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick())
			return;
		switch (v.getId()) {
			case R.id.iv_header_back:
				finish();
				break;
			case R.id.setting_pwd_btn_ok:
				if (savePassword()) {
					finish();
				}
				break;
			case R.id.setting_pwd_lay_on_off:
				// Turning protection off saves at once without closing the screen. Turning it on
				// only reveals the fields, and nothing is stored until OK succeeds.
				passwordEnabled = !passwordEnabled;
				if (!passwordEnabled) {
					toggleImage.setImageResource(R.drawable.setting_pwd_off_ver);
					passwordLayout.setVisibility(View.INVISIBLE);
					savePassword();
				} else {
					toggleImage.setImageResource(R.drawable.setting_pwd_on_ver);
					passwordLayout.setVisibility(View.VISIBLE);
				}
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_password_activity);
		activity = this;
		preferenceUtil = PreferenceHelper.getInstance(activity);
		passwordEnabled = preferenceUtil.getBoolean(CLApp.getInstance().getVerifyPasswordKey(), false);
		
		wasPasswordEnabled = passwordEnabled;

		titleView = ((TextView) findViewById(R.id.tv_header_title));
		titleView.setText("隐私密码设置");
		View backView = findViewById(R.id.iv_header_back);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);

		passwordEdit = (EditText) findViewById(R.id.setting_pwd_et);
		confirmPasswordEdit = (EditText) findViewById(R.id.setting_pwd_et_again);

		// Both fields accept only the characters DialerKeyListener allows, which are dialer digits
		// and symbols.
		passwordEdit.setKeyListener(DialerKeyListener.getInstance());
		confirmPasswordEdit.setKeyListener(DialerKeyListener.getInstance());
		
		passwordLayout = findViewById(R.id.setting_pwd_lay);
		toggleImage = (ImageView) findViewById(R.id.setting_pwd_iv_on_off);
		// An existing password gets "modify" hints, while a new one gets hints asking for a
		// 4-digit password.
		if (passwordEnabled) {
			toggleImage.setImageResource(R.drawable.setting_pwd_on_ver);
			passwordLayout.setVisibility(View.VISIBLE);
			passwordEdit.setHint("修改密码");
			confirmPasswordEdit.setHint("修改密码确认");
		} else {
			toggleImage.setImageResource(R.drawable.setting_pwd_off_ver);
			passwordLayout.setVisibility(View.INVISIBLE);
			passwordEdit.setHint("输入4位数字密码");
			confirmPasswordEdit.setHint("再次输入密码");
		}
		findViewById(R.id.setting_pwd_lay_on_off).setOnClickListener(this);
		findViewById(R.id.setting_pwd_btn_ok).setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
