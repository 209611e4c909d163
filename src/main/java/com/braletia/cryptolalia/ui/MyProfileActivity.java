/*
 * Shows the signed-in user's profile from SessionManager and lets each row be edited through a
 * sub-activity started for a result. onActivityResult dispatches on the request code and updates
 * the matching view. For nickname and signature it also collects the values in resultIntent, which
 * the back key hands to the caller. A picked or captured image goes through the system crop
 * action, is compressed to JPEG, Base64 encoded and placed in pendingUpdates.
 * SessionManager.updateProfile then sends that map at once and again in onDestroy. onResume asks
 * AccountApi for the bindings while loading is false, and bound social rows call bindChannel,
 * which unbinds them.
 */
package com.braletia.cryptolalia.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.account.manager.AccountApi;
import com.braletia.account.model.SnsBinding;
import com.braletia.account.ui.AccountMainActivity;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.db.SocialBinder;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.Base64Encoder;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;
import com.braletia.cryptolalia.util.PermissionUtil;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener {
	private ImageView avatarView;
	private TextView accountView;// 账号
	TextView ageView;
	private TextView nicknameView;
	private TextView signatureView;
	/**
	 * Read from the requestcode intent extra, default 0, and used as the result code when the back
	 * key is pressed.
	 */
	private int requestCode = 0;
	TextView emailView;
	TextView phoneView;
	TextView xinlangView;
	TextView txView;
	private Bitmap avatarBitmap;
	private String avatarBase64;
	private String accountName;
	/**
	 * Created on demand by the nickname and signature results; if neither came back, it stays null
	 * and the caller gets no data.
	 */
	private Intent resultIntent;

	private AccountApi accountManager;
	/**
	 * Fields to send with SessionManager.updateProfile; the avatar result fills it, and its
	 * entries stay in place, so onDestroy sends them again.
	 */
	Map pendingUpdates = new HashMap();
	/**
	 * Set true before a bindings query in onResume and before an unbind in bindChannel; onResume
	 * starts a query only while it is false.
	 */
	boolean loading = false;
	View loadingView4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		accountManager = AccountApi.getInstance(this);
		setContentView(R.layout.layout_my_profile);
		loadingView4 = (View) findViewById(R.id.dialog_loading);
		TextView loadingTv = (TextView) findViewById(R.id.text_loading);
		loadingTv.setText("正在上传头像");
		requestCode = getIntent().getIntExtra("requestcode", 0);
		avatarView = (ImageView) findViewById(R.id.iv_profile_avatar);
		accountView = (TextView) findViewById(R.id.et_profile_account);
		ageView = (TextView) findViewById(R.id.et_profile_age);
		nicknameView = (TextView) findViewById(R.id.et_profile_nickname);
		signatureView = (TextView) findViewById(R.id.et_profile_signature);
		((TextView) findViewById(R.id.tv_header_title)).setText("资料设置");
		emailView = (TextView) findViewById(R.id.tv_bind_email);
		phoneView = (TextView) findViewById(R.id.tv_bind_phone);
		txView = (TextView) findViewById(R.id.tv_bind_tx);
		xinlangView = (TextView) findViewById(R.id.tv_bind_xinlang);
		int color = getResources().getColor(R.color.color_tv_bind);
		emailView.setBackgroundColor(color);
		phoneView.setBackgroundColor(color);
		txView.setBackgroundColor(color);
		xinlangView.setBackgroundColor(color);
		emailView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		txView.setOnClickListener(this);
		xinlangView.setOnClickListener(this);
		findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_header_back).setOnClickListener(this);
		findViewById(R.id.rl_profile_account).setOnClickListener(this);
		findViewById(R.id.rl_profile_avatar).setOnClickListener(this);
		findViewById(R.id.rl_profile_age).setOnClickListener(this);
		findViewById(R.id.rl_profile_nickname).setOnClickListener(this);
		findViewById(R.id.rl_profile_signature).setOnClickListener(this);
		refreshProfile();
	}

	UserInfo userInfo;

	/**
	 * With no user, this starts LoginActivity under request 0xC8 (200); that result either closes
	 * this screen or calls this method again.
	 */
	private void refreshProfile() {
		userInfo = SessionManager.getInstance(getApplicationContext())
				.getUser();

		if (null == userInfo) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("ischangetitle", true);
			this.startActivityForResult(intent, 0xC8);
		} else {
			// Age is derived from the birth string by DateUtils; the account name comes from the
			// stored preference key account, not from userInfo, and is shown only when present.
			ageView.setText(new StringBuilder().append(
					DateUtils.getAgeInYears(userInfo.birth)).toString());
			nicknameView.setText(userInfo.nickname);
			accountName = PreferenceHelper.getInstance(getApplicationContext())
					.getString("account", null);
			if (!TextUtils.isEmpty(accountName)) {
				accountView.setText(accountName);
			}
			String signature = userInfo.sign;
			if (!TextUtils.isEmpty(signature)) {
				SpannableString spanString = EmojiHelper.getInstance().toSpannable(this, signature);
				signatureView.setText(spanString);
			} else {
				signatureView.setText("当前还没有心情签名");
			}

			String avatarUrl = userInfo.avatar;
			// With no avatar URL, the image view keeps its current image.
			if (!TextUtils.isEmpty(avatarUrl))
				ItemViewHelper.loadImageResId(avatarView, avatarUrl,
						R.drawable.iv_my_profile_avatar_default,
						new ResultListener[0]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sends pendingUpdates when the screen closes, including any avatar fields that were
		// already sent after cropping.
		SessionManager.getInstance(getApplicationContext()).updateProfile(
				pendingUpdates);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// resultIntent may still be null here; the result code is the value taken from the
			// requestcode extra.
			setResult(requestCode, resultIntent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.tv_bind_xinlang:
			// A tag holding an SnsBinding marks the channel as bound, so a tap unbinds it unless
			// it is primary. With no tag, the tap starts AccountMainActivity to bind channel 1,
			// and the answer comes under request 1001.
			Object xinlangObj = v.getTag();
			if (null != xinlangObj) {
				SnsBinding snsBinding = (SnsBinding) xinlangObj;
				if (1 == snsBinding.primary) {// 主账号不能接触绑定
					ToastUtil.getInstance(getApplicationContext()).show("当前账号为主账号,不能解除绑定");
					return;
				}
				bindChannel(snsBinding.channel);
			} else {
				intent = new Intent(this, AccountMainActivity.class);
				intent.putExtra("isoauth", false);
				intent.putExtra("channel", 1);
				intent.putExtra("requestcode", 1001);
				startActivityForResult(intent, 1001);
			}
			break;
		case R.id.tv_bind_tx:
			// Same flow for channel 2, answered under request 1002.
			Object txObj = v.getTag();
			if (null != txObj) {
				SnsBinding snsBinding = (SnsBinding) txObj;
				if (1 == snsBinding.primary) {// 主账号不能接触绑定
					ToastUtil.getInstance(getApplicationContext()).show("当前账号为主账号,不能解除绑定");
					return;
				}
				bindChannel(snsBinding.channel);
			} else {
				intent = new Intent(this, AccountMainActivity.class);
				intent.putExtra("isoauth", false);
				intent.putExtra("channel", 2);
				startActivityForResult(intent, 1002);
			}
			break;
		case R.id.tv_bind_email:
			// Email uses type 1 and request 0x3EC (1004), phone uses type 0 and 0x3EB (1003); the
			// view's tag carries the current address or number as the key extra.
			intent = new Intent(this, BindContactWayActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("key", (String) emailView.getTag());
			startActivityForResult(intent, 0x3EC);
			break;
		case R.id.tv_bind_phone:
			intent = new Intent(this, BindContactWayActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("key", (String) phoneView.getTag());
			startActivityForResult(intent, 0x3EB);
			break;

		case R.id.rl_profile_avatar:
			// The image-source dialog appears only when PermissionUtil.check returns true;
			// otherwise the tap does nothing here.
			boolean has = PermissionUtil.check(this);
			if (has) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("获取图片").setNegativeButton("相册",
						new MyProfileAlbumListener(this)).setPositiveButton("拍照",
						new MyProfileCameraListener(this)).show();
			}
			break;
		case R.id.rl_profile_account:
			// Answered under 0x3ED (1005), whose account extra replaces the shown account name.
			intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("issetaccount", true);
			startActivityForResult(intent, 0x3ED);
			break;
		case R.id.rl_profile_nickname:// 设置昵称
			intent = new Intent(this, UpdateProfileActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("value", nicknameView.getText().toString());
			startActivityForResult(intent, 5);
			break;
		case R.id.rl_profile_age:// 生日
			// Expects a yyyy-MM-dd birth string and falls back to today in that format. A month
			// part of 03 becomes 3 and is passed to the picker as 2, because DatePickerDialog
			// takes zero-based months.
			String birthday = userInfo.birth;
			if (TextUtils.isEmpty(birthday)) {
				DateUtil.getInstance();
				birthday = DateUtil.format(new Date(), "yyyy-MM-dd");
			}

			if (!TextUtils.isEmpty(birthday)) {
				birthYear = Integer.parseInt(birthday.subSequence(0,
						birthday.indexOf("-")).toString());
				String monthString = birthday.substring(5, 7).toString();
				String dayString = birthday
						.substring(8, birthday.length())
						.toString();
				birthMonth = parseDatePart(monthString);
				birthDay = parseDatePart(dayString);
				new DatePickerDialog(this, dateSetListener, birthYear,
						birthMonth - 1, birthDay).show();
			}
			break;
		case R.id.rl_profile_signature:// 心情签名
			intent = new Intent(this, UpdateProfileActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("value", userInfo.sign);
			startActivityForResult(intent, 4);
			break;
		}
	}

	/**
	 * Shows the header progress bar, sets loading, then calls accountManager.unbind for the
	 * channel with a MyProfileUnbindListener built for it.
	 */
	private void bindChannel(int channel) {
		loading = true;
		findViewById(R.id.pb_header_loading).setVisibility(View.VISIBLE);
		MyProfileUnbindListener sessionListener = new MyProfileUnbindListener(
				this, channel);
		accountManager.unbind(channel, sessionListener);
	}

	/**
	 * Asks the system crop action for a square 255 by 255 image, returned inline in the data extra
	 * and answered under request 3.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 255);
		intent.putExtra("outputY", 255);
		intent.putExtra("return-data", true);
		this.startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0xC8:
			// No data from the login screen closes this one; any data reloads the profile.
			if (null == data) {
				finish();
			} else {
				refreshProfile();
			}
			break;
		case 5:// 昵称
			// The new nickname is shown and copied into resultIntent for the caller.
			if (null != data) {
				String nickname = data.getStringExtra("nickname");
				nicknameView.setText(nickname);
				if (null == resultIntent) {
					resultIntent = new Intent();
				}
				resultIntent.putExtra("nickname", nickname);

			}

			break;
		case 4:// 签名
			if (null != data) {
				String sign = data.getStringExtra("sign");
				SpannableString spanString = EmojiHelper.getInstance().toSpannable(this, sign);
				signatureView.setText(spanString);
				if (null == resultIntent) {
					resultIntent = new Intent();
				}
				// An empty signature sends the placeholder text to the caller and leaves
				// userInfo.sign unchanged; a non-empty one updates userInfo as well.
				if (TextUtils.isEmpty(sign)) {
					resultIntent.putExtra("sign", "当前还没有心情签名");
				} else {
					userInfo.sign = sign;
					resultIntent.putExtra("sign", sign);
				}
			}
			break;
		case 1:
			// Request 1 carries a picked image URI, which goes straight to cropping.
			if (null != data) {
				startCrop(data.getData());
			}
			break;
		case 2:// 拍照取回的照片
			// Crops the fixed temp file on external storage only when the capture returned
			// RESULT_OK.
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/hulutantemp.jpg");
			Uri uri = Uri.fromFile(picture);
			if (resultCode == RESULT_OK) {
				startCrop(uri);
			}
			break;
		case 1001:// 新浪微博
			// Code 0 marks a successful bind, and a missing code reads as 10 and is ignored. The
			// view then gets a non-primary SnsBinding tag, so a later tap unbinds it.
			if (null != data && data.getIntExtra("code", 10) == 0) {
				SocialBinder.getInstance(getApplicationContext())
						.channelBindCallback(1);
				xinlangView.setText("解除绑定");
				SnsBinding snsBinding = new SnsBinding();
				snsBinding.channel = 1;
				snsBinding.expires = 0;
				snsBinding.primary = 0;
				xinlangView.setTag(snsBinding);
			}
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (null != extras && null != extras.getParcelable("data")) {
					// The previous bitmap is recycled before the crop result replaces it.
					if (null != avatarBitmap && !avatarBitmap.isRecycled()) {
						avatarBitmap.recycle();
						avatarBitmap = null;
					}
					avatarBitmap = (Bitmap) extras.getParcelable("data");
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// The JPEG at quality 100 is Base64 encoded and stored in pendingUpdates with
					// its format. The callback is set before updateProfile, so
					// AvatarUploadCallback is registered before the update starts.
					avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					avatarBase64 = Base64Encoder.encode(bos.toByteArray());
					avatarView.setImageBitmap(avatarBitmap);
					pendingUpdates.put("avatarformat", "jpg");
					pendingUpdates.put("avatardata", avatarBase64);
					loadingView4.setVisibility(View.VISIBLE);
					SessionManager.getInstance(getApplicationContext())
							.setCallback(new AvatarUploadCallback(this));
					SessionManager.getInstance(getApplicationContext())
							.updateProfile(pendingUpdates);
				}
			}
			break;
		case 1004:// 邮箱绑定
			if (null != data) {
				// The tag always takes the returned address. Code 1 marks it bound; code 0 shows
				// it in the unverified colour and text, and both codes call unbindCallback. A
				// missing code reads as 10, and then only the tag changes.
				int code = data.getIntExtra("code", 10);
				String email = data.getStringExtra("key");
				emailView.setTag(email);
				if (1 == code) {
					SocialBinder.getInstance(getApplicationContext())
							.unbindCallback();
					emailView.setText("解除绑定");
				}
				if (code == 0) {// 未绑定
					SocialBinder.getInstance(getApplicationContext())
							.unbindCallback();
					emailView.setTextColor(getResources().getColor(
							R.color.color_tv_jihuo));
					emailView.setText("未验证");
				}
			}

			break;
		case 1003:// 手机号
			if (null != data) {
				// Only code 1 updates the phone row, setting its text and storing the returned
				// number as its tag.
				int code = data.getIntExtra("code", 10);
				String phoney = null;
				if (1 == code) {
					SocialBinder.getInstance(getApplicationContext())
							.bindCallback();
					phoneView.setText("更换手机");
					phoney = data.getStringExtra("key");
					phoneView.setTag(phoney);
				}
			}

			break;
		case 1002:// 腾讯微博
			if (null != data && data.getIntExtra("code", 10) == 0) {
				SocialBinder.getInstance(getApplicationContext())
						.channelBindCallback(2);
				// Same as request 1001, for channel 2.
				txView.setText("解除绑定");
				SnsBinding snsBinding = new SnsBinding();
				snsBinding.channel = 2;
				snsBinding.expires = 0;
				snsBinding.primary = 0;
				txView.setTag(snsBinding);
			}
			break;
		case 0x3ED:// 绑定账号
			if (null != data) {
				String account = data.getStringExtra("account");
				accountView.setText(account);
			}
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new MyProfileBirthDateListener(
			this);
	int birthYear;
	int birthMonth;
	int birthDay;
	String unusedText;

	/**
	 * Drops one leading zero before parsing, so 07 gives 7; a lone 0 leaves an empty string, which
	 * parseInt rejects with NumberFormatException.
	 */
	private static int parseDatePart(String aDatePart) {
		if (aDatePart.startsWith("0")) {
			CharSequence number = aDatePart.subSequence(1, aDatePart.length());
			return Integer.parseInt(number.toString());
		}
		return Integer.parseInt(aDatePart);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loading is set before the query, so the check above holds off further queries while it
		// stays true; MyProfileBindListener receives the answer for this activity.
		if (!loading) {
			loading = true;
			MyProfileBindListener sessionListener = new MyProfileBindListener(
					this);
			accountManager.queryBindings(sessionListener);
		}
	}

}
