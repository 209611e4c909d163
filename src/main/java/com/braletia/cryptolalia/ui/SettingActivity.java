/*
 * Settings screen: it routes taps to feedback, the update check, about, the newbie guide, the
 * profile screen and login or logout. It also toggles three boolean preferences, each drawn as an
 * on/off icon on its row. It implements UpdateCallback so a lazily created UpdateChecker can
 * report back, and onNoUpdate shows a toast. The sign-out row's label follows CLApp.isLoggedIn()
 * and is refreshed in onResume. A non-null result for request 200, the login screen, closes this
 * activity.
 */
package com.braletia.cryptolalia.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.db.UpdateCallback;
import com.braletia.cryptolalia.db.UpdateChecker;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PreferenceHelper;

public class SettingActivity extends BaseActivity implements View.OnClickListener, UpdateCallback {
	private TextView titleView;
	private View headerBackView;
	private UpdateChecker updateChecker;
	TextView signOutView;
	FragmentActivity activity;
	private PreferenceHelper preferenceUtil;

	/**
	 * Decodes one of two drawables on each call and sets it as the right-hand compound drawable of
	 * the row, replacing any previous icon.
	 */
	private void setRemindIcon(boolean enabled, TextView view) {
		Bitmap bitmap = null;
		if (enabled) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.setting_new_remind_on);
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.setting_new_remind_off);
		}
		view.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), bitmap), null);
	}

	@Override
	public final void onNoUpdate() {
		Toast.makeText(this.activity, R.string.toast_no_avalid_update, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 200:
				// Request 200 is the login launch, and any returned intent closes settings. Other
				// codes, such as 1005 from the profile screen, are ignored.
				if (data != null) {
					finish();
				}
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Fast repeat taps are dropped silently, without a toast.
		if (ClickGuard.isFastClick()) {
			return;
		}
		// This is only a starting value; each toggle case overwrites it with the stored preference
		// before using it.
		boolean isRemind = true;
		switch (v.getId()) {
			case R.id.iv_header_back:
				finish();
				break;
			case R.id.setting_fackback:
				Intent intent = new Intent(this.activity, FaceBackActivity.class);
				this.activity.startActivity(intent);
				break;
			case R.id.setting_update:
				// No checker is built while offline. Once built, the checker is kept and reused,
				// with this activity as its callback.
				if (!NetworkUtils.isNetworkAvailable()) {
					Toast.makeText(this.activity, R.string.toast_network_invalid, Toast.LENGTH_SHORT).show();
					break;
				}
				if (this.updateChecker == null) {
					this.updateChecker = new UpdateChecker(this.activity);
					this.updateChecker.setCallback(this);
				}
				this.updateChecker.checkUpdate();
				break;
			case R.id.setting_about:
				Intent intent2 = new Intent(this.activity, AboutActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
				break;
			case R.id.setting_newbie_guide:
				NewbieGuideActivity.launch(this);
				break;
			case R.id.setting_new_shier_panel:
				// Each toggle reads the stored value, writes its negation and draws the new state.
				// For example, an unset key reads as true, so the first tap stores false and shows
				// the off icon.
				isRemind = this.preferenceUtil.getBoolean("SETTING_IS_SHIER_REMIND", true);
				this.preferenceUtil.putBoolean("SETTING_IS_SHIER_REMIND", !isRemind);
				setRemindIcon(!isRemind, (TextView) v);
				return;
			case R.id.setting_new_reply_panel:
				isRemind = this.preferenceUtil.getBoolean("SETTING_IS_REPLY_REMIND", true);
				this.preferenceUtil.putBoolean("SETTING_IS_REPLY_REMIND", !isRemind);
				setRemindIcon(!isRemind, (TextView) v);
				return;
			case R.id.setting_load_pic_panel:
				isRemind = this.preferenceUtil.getBoolean("isLoadBitmapInWifi", false);
				this.preferenceUtil.putBoolean("isLoadBitmapInWifi", !isRemind);
				// The new value is also copied to the CLApp field, so the rest of the app sees it
				// without rereading preferences.
				CLApp.getInstance().loadBitmapInWifi = !isRemind;
				setRemindIcon(!isRemind, (TextView) v);
				return;
			case R.id.setting_signout:
				// When logged in, a confirmation dialog that cannot be dismissed by back or
				// outside taps asks before logging out. Otherwise the login screen opens under
				// request 200, which onActivityResult handles.
				if (CLApp.isLoggedIn()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.msg_exit_login).setCancelable(false);
					builder.setPositiveButton(R.string.btn_yes, new LogoutConfirmListener(this));
					builder.setNegativeButton(R.string.btn_cancle, new SettingCancelListener(this));
					builder.create().show();
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class), 200);
				}
				break;
			case R.id.setting_setting_user_info:
				startActivityForResult(new Intent(this, MyProfileActivity.class), 1005);
				return;
			default:
				return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sets);
		this.activity = this;
		this.preferenceUtil = PreferenceHelper.getInstance(this.activity);

		this.titleView = ((TextView) findViewById(R.id.tv_header_title));
		this.titleView.setText("设置");
		this.headerBackView = findViewById(R.id.iv_header_back);
		this.headerBackView.setOnClickListener(this);
		this.headerBackView.setVisibility(View.VISIBLE);
		findViewById(R.id.setting_fackback).setOnClickListener(this);
		findViewById(R.id.setting_update).setOnClickListener(this);
		findViewById(R.id.setting_about).setOnClickListener(this);
		findViewById(R.id.setting_newbie_guide).setOnClickListener(this);
		this.signOutView = ((TextView) findViewById(R.id.setting_signout));
		this.signOutView.setOnClickListener(this);
		if (CLApp.isLoggedIn()) {
			this.signOutView.setText("注销登录");
		} else {
			this.signOutView.setText("登录");
		}
		TextView replyPanel = (TextView) findViewById(R.id.setting_new_reply_panel);
		replyPanel.setOnClickListener(this);
		// loadPanel is the shier remind row, and it is paired with the SETTING_IS_SHIER_REMIND key
		// below.
		TextView loadPanel = (TextView) findViewById(R.id.setting_new_shier_panel);
		loadPanel.setOnClickListener(this);
		TextView loadBmp = (TextView) findViewById(R.id.setting_load_pic_panel);
		loadBmp.setOnClickListener(this);
		findViewById(R.id.setting_setting_user_info).setOnClickListener(this);
		// These defaults match the ones used in onClick, so the first icon drawn agrees with what
		// the first toggle flips from.
		boolean isReplyRemind = this.preferenceUtil.getBoolean("SETTING_IS_REPLY_REMIND", true);
		boolean isShierRemind = this.preferenceUtil.getBoolean("SETTING_IS_SHIER_REMIND", true);
		boolean isLoadBitmapInWifi = this.preferenceUtil.getBoolean("isLoadBitmapInWifi", false);
		setRemindIcon(isReplyRemind, replyPanel);
		setRemindIcon(isShierRemind, loadPanel);
		setRemindIcon(isLoadBitmapInWifi, loadBmp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the label reflects a login or logout done
		// elsewhere.
		if ((CLApp.isLoggedIn()) && (this.signOutView != null))
			this.signOutView.setText("注销登录");
		else
			this.signOutView.setText("登录");
	}
}
