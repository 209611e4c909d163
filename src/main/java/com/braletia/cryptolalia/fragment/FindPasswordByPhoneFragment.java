/*
 * Runs password recovery by phone. A send-code click asks AccountApi to text a verification code,
 * and a reset click sends the phone number, code and new password through resetPasswordByPhone.
 * onCreateView has to run before any click or callback, because it fills in the view fields they
 * all use. Two inner Callback classes cast each reply to BindSnsResult and treat code 0 as
 * success. After a successful send, a countdown keeps the send button disabled until it ends, and
 * onDestroyView cancels it.
 */
package com.braletia.cryptolalia.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.account.callback.Callback;
import com.braletia.account.manager.AccountApi;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.ToastUtil;

/**
 * 找回密码
 *
 */
public final class FindPasswordByPhoneFragment extends BaseFragment implements OnClickListener{
	
	private EditText phoneInput;
	private EditText codeInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	/**
	 * These two fields are overwritten from the inputs on each reset click. Their null starting
	 * values only hold before that.
	 */
	private String newPassword = null;
	private String confirmPassword = null;
	/**
	 * Holds the number last read on a send or reset click. The reset request uses the number read
	 * at reset time.
	 */
	private String phone;
	
	private AccountApi accountManager;
	/**
	 * 填充主布局
	 */
	View rootView;
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_findpassword_by_phone, null);
        // The width is the app's minimum screen size and the height wraps the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CLApp.getInstance().getMinScreenSize(), LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        accountManager = AccountApi.getInstance(getActivity());
        phoneInput = (EditText)rootView.findViewById(R.id.et_find_pwd_phone);
        ((TextView) rootView.findViewById(R.id.tv_header_title)).setText("通过手机找回");
        loadingView = rootView.findViewById(R.id.dialog_loading);
        ((TextView) rootView.findViewById(R.id.text_loading)).setText("正在重置密码");
        codeInput = (EditText)rootView.findViewById(R.id.et_reset_pwd_version);
		confirmPasswordInput = (EditText)rootView.findViewById(R.id.user_reset_et_userpaw_agian);
		newPasswordInput = (EditText)rootView.findViewById(R.id.user_reset_et_userpaw);
		rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
		rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		sendCodeButton = (Button)rootView.findViewById(R.id.btn_get_verification);
		sendCodeButton.setOnClickListener(this);
		rootView.findViewById(R.id.btn_reset).setOnClickListener(this);
		return rootView;
    }

    @Override
	public void onDestroyView() {
		// Cancelling here keeps onTick and onFinish from updating sendCodeButton once the view is
		// gone.
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimer = null;
		}
		super.onDestroyView();
	}
    
    Button sendCodeButton;
    /**
     * Handles the send-code reply. It hides the header progress bar shown by the click, then
     * starts the lockout timer on success or shows the server's message on failure.
     */
    private class PhoneCodeCallback implements Callback{

		@Override
		public void onResult(Object object) {
			BindSnsResult result = (BindSnsResult)object;
			rootView.findViewById(R.id.pb_header_loading).setVisibility(View.GONE);
			if(result.code == 0) {
				//发送成功，开启定时器
				sendCodeButton.setEnabled(false);
				sendCodeButton.setTextColor(getResources().getColor(android.R.color.white));
				// The constructor below ignores these values and fixes the duration itself.
				codeTimer = new PhoneCodeTimer(3*60*1000, 1000);
				codeTimer.start();
				ToastUtil.getInstance(getActivity()).show("验证码已发送");
			} else {
				ToastUtil.getInstance(getActivity()).show(result.message);
			}
		}

		@Override
		public void onError(int id) {
			rootView.findViewById(R.id.pb_header_loading).setVisibility(View.GONE);
			ToastUtil.getInstance(getActivity()).show("网络连接错误");
		}
    	
    }
    
    /**
     * A new timer is stored on each successful send so that onDestroyView can cancel it.
     */
    PhoneCodeTimer codeTimer;
    private class PhoneCodeTimer extends CountDownTimer {

		public PhoneCodeTimer(long millisInFuture, long countDownInterval) {
			// The countdown is always 180000 ms with 1000 ms ticks, whatever values are passed in.
			super(3*60*1000, 1000);
		}

		@Override
		public void onFinish() {
			// Re-enables the button and restores its colour and label when the countdown ends.
			sendCodeButton.setEnabled(true);
			sendCodeButton.setTextColor(getResources().getColor(R.color.text_color_3e3e3e));
			sendCodeButton.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 9000 ms left gives 9 s, so minute 0 and second 9, shown as 00分09秒.
			long minute = millisUntilFinished / 1000 / 60;
			long second = millisUntilFinished / 1000 % 60;
			String minuteStr = minute >= 10 ? minute + "分" : "0" + minute + "分";
			String secondStr = second >= 10 ? second + "秒" : "0" + second + "秒";
			sendCodeButton.setText(minuteStr + secondStr);
		}
    	
    }
    
    boolean resetting = false; // 正在修改密码
    View loadingView;
    /**
     * Handles the reset reply. Clearing resetting and hiding the overlay on both paths lets the
     * user try again.
     */
    private class PhoneResetCallback implements Callback{

		@Override
		public void onResult(Object object) {
			BindSnsResult result = (BindSnsResult)object;
			resetting = false;
			loadingView.setVisibility(View.GONE);
			if(result.code == 0) {
				//密码修改成功
				ToastUtil.getInstance(getActivity()).show("修改成功");
			} else {
				ToastUtil.getInstance(getActivity()).show(result.message);
			}
		}

		@Override
		public void onError(int id) {
			resetting = false;
			loadingView.setVisibility(View.GONE);
		}
    	
    }
    
    
    @Override
	public final void onClick(View v) {
		// When ClickGuard flags a fast click, a toast is shown and nothing else runs.
		if (ClickGuard.isFastClick() ) {
			Toast.makeText(getActivity(), R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
			return;
		}
		FragmentTransaction transaction;
		switch (v.getId()) {
		case R.id.btn_get_verification:
			phone = phoneInput.getText().toString();
			// An empty number ends the branch with a toast. Otherwise the progress bar stays
			// visible until PhoneCodeCallback hides it.
			if(TextUtils.isEmpty(phone)) {
				ToastUtil.getInstance(getActivity()).show("请输入手机号码");
				break;
			}
			if(!TextUtils.isEmpty(phone)) {
				rootView.findViewById(R.id.pb_header_loading).setVisibility(View.VISIBLE);
				PhoneCodeCallback callback = new PhoneCodeCallback();
				accountManager.sendPhoneVerification(phone, callback);
			} else {
				ToastUtil.getInstance(getActivity()).show("手机号码不能为空");
			}
			break;
		case R.id.iv_header_back:
			// Goes back by replacing this fragment with the method-choice fragment, using the
			// slide-out animation pair.
			transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_left_in,R.anim.slide_right_out);
			transaction.replace(R.id.find_pwd_fragment_container, new FindPasswordWayFragment());
			transaction.commit();
			break;
		case R.id.btn_reset:
			// Ignores the click while a reset request is outstanding.
			if(resetting) {
				break;
			}
			phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			newPassword = newPasswordInput.getText().toString();
			confirmPassword = confirmPasswordInput.getText().toString();
			// The checks run in order: code present, passwords equal, then length at least 6. Each
			// failure shows a toast and stops. "abc12" typed in both fields passes the equality
			// check and fails the length check.
			if(TextUtils.isEmpty(code)) {
				ToastUtil.getInstance(getActivity()).show("请输入验证码");
				break;
			}
			if (newPassword == null && confirmPassword == null) {
				Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_LONG).show();
				break;
			} else if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_LONG).show();
				break;
			}else if(newPassword.length()<6){
				Toast.makeText(getActivity(), "密码长度不足六位", Toast.LENGTH_LONG).show();
				break;
			}
			
			// The flag is set before the request is sent, so clicks made while waiting are
			// ignored. The overlay stays up until PhoneResetCallback runs.
			resetting = true;
			loadingView.setVisibility(View.VISIBLE);
			PhoneResetCallback callback = new PhoneResetCallback();
			accountManager.resetPasswordByPhone(phone, code, newPassword, callback);
			break;

		default:
			break;
		}
	}
	
}
