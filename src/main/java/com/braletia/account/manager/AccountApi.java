/*
 * Builds and sends account-service POST requests. Each public method copies the shared common
 * parameters, appends its own named fields (often the stored session id) and starts a PostTask.
 * That task's single ResponseParser decodes the reply before the Callback runs on the main thread.
 * getInstance must be called first: it creates the singleton and refreshes the static commonParams
 * from AccountSession. If commonParams is null, every request method returns without sending
 * anything or calling back. The held context is replaced on each getInstance call, so requests use
 * whichever context was passed last.
 */
package com.braletia.account.manager;

import android.content.Context;

import com.braletia.account.callback.Callback;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.account.parser.LoginParser;
import com.braletia.account.parser.ProfileParser;
import com.braletia.account.parser.ResponseParser;
import com.braletia.account.util.AccountPrefs;
import com.braletia.account.util.AccountSession;

import java.util.ArrayList;
import java.util.List;

public final class AccountApi {

	/**
	 * Replaced on every getInstance call, so PostTask construction and AccountPrefs lookups use
	 * the most recently passed context.
	 */
	private Context context;

	/**
	 * Lazily created singleton, guarded only by the synchronized getInstance.
	 */
	private static AccountApi instance;

	/**
	 * Static and shared by every request as the base list each method copies; while it is null,
	 * every request method is a no-op.
	 */
	private static List commonParams;

	private AccountApi(Context context) {
		this.context = context;
	}

	/**
	 * Must run before any request method, since it is the only place commonParams is filled.
	 */
	public static synchronized AccountApi getInstance(Context context) {

		if (instance == null) {
			instance = new AccountApi(context);
		}

		instance.context = context;

		// Recomputed on each call, so the common parameters reflect the latest getInstance rather
		// than the first one.
		commonParams = AccountSession.commonParams(context);

		return instance;
	}

	/**
	 * SNS解绑接口
	 */
	public final void unbind(int channel, Callback callback) {

		// A fresh list per call; addAll copies the entries across, so the fields added below never
		// grow the shared commonParams list.
		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			// Read from stored preferences at call time; when no session id is stored, the null
			// default is passed to buildParams unchanged.
			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);

			// Keys and values are paired by position, so both arrays must keep the same length and
			// order; channel 3 is sent as the string "3".
			List extraParams = AccountSession.buildParams(new String[] { "sessionid", "channel" }, new String[] { sessionId, String.valueOf(channel) });

			AccountSession.addParams(params, extraParams);

			// The single parser in the array is the one PostTask fills and hands to
			// callback.onResult. BindSnsResult serves most endpoints here; only profile and login
			// use their own parsers.
			new PostTask(context, "http://account.service.example/plugin/unbindsns", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 获取账号信息
	 */
	public final void queryBindings(Callback callback) {

		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);
			List extraParams = AccountSession.buildParams(new String[] { "sessionid" }, new String[] { sessionId });

			AccountSession.addParams(params, extraParams);

			// The only request decoded with ProfileParser.
			new PostTask(context, "http://account.service.example/plugin/profile", callback, params).execute(new ResponseParser[] { new ProfileParser() });
		}

	}

	/**
	 * 绑定手机确认
	 */
	public final void bindPhone(String mobile, int verify, Callback callback) {

		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);

			// verify travels as an int and is rendered in decimal, so 482913 is sent as "482913".
			List extraParams = AccountSession.buildParams(new String[] { "sessionid", "mobile", "verify" }, new String[] { sessionId, mobile, String.valueOf(verify) });

			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/bindmobileconfirm", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 绑定手机验证码发送
	 */
	public final void sendPhoneCode(String mobile, Callback callback) {

		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);

			List extraParams = AccountSession.buildParams(new String[] { "sessionid", "mobile" }, new String[] { sessionId, mobile });

			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/bindmobilesendverify", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 账号登录
	 */
	public final void login(String account, String md5pwd, Callback callback) {

		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			// No session id is sent; the register, password-reset and password-recovery calls
			// likewise do not read AccountPrefs.
			List extraParams = AccountSession.buildParams(new String[] { "account", "md5pwd" }, new String[] { account, md5pwd });

			AccountSession.addParams(params, extraParams);

			// LoginParser is the only parser here constructed with the context.
			new PostTask(context, "http://account.service.example/plugin/login", callback, params).execute(new ResponseParser[] { new LoginParser(context) });
		}
	}

	/**
	 * 手机号重置密码
	 */
	public final void resetPasswordByPhone(String mobile, String verify, String newPwd, Callback callback) {

		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			// verify is a String here, unlike bindPhone and bindEmail, which take an int.
			List extraParams = AccountSession.buildParams(new String[] { "mobile", "verify", "newpwd" }, new String[] { mobile, verify, newPwd });

			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/resetpwdbymobile", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 绑定邮箱确认激活
	 */
	public final void bindEmail(String email, int verify, Callback callback) {
		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);

			List extraParams = AccountSession.buildParams(new String[] { "sessionid", "email", "verify" }, new String[] { sessionId, email, String.valueOf(verify) });

			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/bindemailactive", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}
	}

	/**
	 * 绑定邮箱
	 */
	public final void sendEmailCode(String email, Callback callback) {
		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);

			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);

			List extraParams = AccountSession.buildParams(new String[] { "sessionid", "email" }, new String[] { sessionId, email });

			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/bindemail", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 注册
	 */
	public final void register(String username, String password, Callback callback) {

		List params = new ArrayList();

		if (commonParams != null) {
			params.addAll(commonParams);
			// Username and password are sent as given, with no session id.
			List extraParams = AccountSession.buildParams(new String[] { "username", "password" }, new String[] { username, password });
			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/register", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 邮箱重置密码
	 */
	public final void resetPasswordByEmail(String email, String verify, String newPwd, Callback callback) {

		List params = new ArrayList();// 请求参数列表

		if (commonParams != null) {
			params.addAll(commonParams);
			List extraParams = AccountSession.buildParams(new String[] { "email", "verify", "newpwd" }, new String[] { email, verify, newPwd });
			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/resetpwdbyemail", callback, params).execute(new ResponseParser[] { new BindSnsResult() });

		}

	}

	/**
	 * 手机号找回密码
	 */
	public final void sendPhoneVerification(String mobile, Callback callback) {

		List params = new ArrayList();// 请求参数列表

		if (commonParams != null) {
			params.addAll(commonParams);
			List extraParams = AccountSession.buildParams(new String[] { "mobile" }, new String[] { mobile });
			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/findpwdbymobile", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 更改账号名和密码
	 */
	public final void setAccountName(String username, String password, Callback callback) {

		List params = new ArrayList();// 请求参数列表

		if (commonParams != null) {
			params.addAll(commonParams);
			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);

			List extraParams = AccountSession.buildParams(new String[] { "sessionid", "username", "password" }, new String[] { sessionId, username, password });
			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/setaccount", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}

	}

	/**
	 * 邮箱找回密码
	 */
	public final void sendEmailVerification(String email, Callback callback) {

		List params = new ArrayList();// 请求参数列表

		if (commonParams != null) {
			params.addAll(commonParams);
			List extraParams = AccountSession.buildParams(new String[] { "email" }, new String[] { email });
			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/findpwdbyemail", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}
	}

	/**
	 * 修改密码
	 */
	public final void changePassword(String newPwd, Callback callback) {

		List params = new ArrayList();// 请求参数列表

		if (commonParams != null) {
			params.addAll(commonParams);
			String sessionId = AccountPrefs.getInstance(context).getString("sessionid", null);

			// Only the session id and the new password are added; no old-password field is sent.
			List extraParams = AccountSession.buildParams(new String[] { "sessionid", "newpwd" }, new String[] { sessionId, newPwd });
			AccountSession.addParams(params, extraParams);

			new PostTask(context, "http://account.service.example/plugin/editpwd", callback, params).execute(new ResponseParser[] { new BindSnsResult() });
		}
	}
}
