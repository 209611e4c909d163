/*
 * Shows a login form and signs the user in either with an account name and password through
 * AccountApi, or through an OAuth screen whose result comes back under request code 200. The
 * loginInProgress flag is set when a request starts. It blocks the login button and decides what
 * back does: while it is set, back cancels the pending request and hides the loading view instead
 * of leaving. finishLogin returns the UserInfo to the caller with result code 200, and leaving
 * without a login returns 100. Both static starters trigger a background session refresh before
 * opening the screen.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.braletia.account.manager.AccountApi;
import com.braletia.account.parser.OAuthResult;
import com.braletia.account.ui.AccountMainActivity;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PasswordHasher;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_pwd;
    private EditText et_account;
    private AccountApi accountManager;
    /**
     * Request built by loginWithPlugin and kept so handleBackPress can cancel it; it stays null
     * until an OAuth login starts, hence the null check there.
     */
    ParamsLoader loginRequest;
    View loadingView3;
    String username;
    /**
     * True from the moment a login request is issued; it rejects repeat taps on the login button
     * and turns back into a cancel instead of an exit.
     */
    boolean loginInProgress = false;
    /**
     * Read from the ischangetitle extra; when true, the form title is replaced with a prompt text
     * in onCreate.
     */
    private boolean changeTitle = false;

    /**
     * Opens the screen so the caller gets the outcome in its onActivityResult under the given
     * request code: 200 with UserInfo on success, 100 when the user backs out.
     */
    public static void startForResult(Activity activity, int requestCodeLogin){
        SessionManager.getInstance(activity).refreshInBackground();

        Intent intent = new Intent();
        intent.setClassName(activity, LoginActivity.class.getName());
        activity.startActivityForResult(intent, requestCodeLogin);
    }

    /**
     * Variant usable from any Context; NEW_TASK is needed when the context is not an Activity, and
     * CLEAR_TOP with SINGLE_TOP reuses an existing login screen rather than stacking another.
     */
    public static void start(Context context) {
        SessionManager.getInstance(context).refreshInBackground();


        Intent intent = new Intent();
        intent.setClassName(context, LoginActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView or Android throws; the layout supplies
        // its own header instead of the system title.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        accountManager = AccountApi.getInstance(this);
        Intent intent = getIntent();
        changeTitle = intent.getBooleanExtra("ischangetitle", false);
        setContentView(R.layout.layout_login);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_account = (EditText) findViewById(R.id.et_account);
        loadingView3 = findViewById(R.id.dialog_loading);
        if (changeTitle) {
            TextView tv_title = (TextView) findViewById(R.id.login_tv_title);
            tv_title.setText("登录后更多精彩");
        }
        TextView loading_text = (TextView) findViewById(R.id.text_loading);
        loading_text.setText("正在登录");
        ((TextView) findViewById(R.id.tv_header_title)).setText("登录");
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_header_back).setOnClickListener(this);
        findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_oauth_tx).setOnClickListener(this);
        findViewById(R.id.tv_oauth_xinlang).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 200 is the request code used by both OAuth buttons in onClick; the returned
            // OAuthResult carries the token and user id passed on to loginWithPlugin.
            case 200:
                if (data != null) {
                    OAuthResult result = (OAuthResult) data.getSerializableExtra("oauthresource");
                    if (result.user != null) {
                        username = result.user.getUserName();
                        loginWithPlugin(result.token, result.user.getUserId());
                    }
                }
                break;
        }
    }

    public void onClick(View view) {
        //快速点击屏蔽功能
        if (ClickGuard.isFastClick()) {
            ToastUtil.getInstance(getApplicationContext()).show(R.string.toast_setting_tofast);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_login:
                // Ignores taps while a request is pending, so two logins are not sent.
                if (loginInProgress) {
                    return;
                }

                username = et_account.getText().toString();
                String password = et_pwd.getText().toString();

                if (TextUtils.isEmpty(username)) {
                    ToastUtil.getInstance(getApplicationContext()).show("请输入用户名");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.getInstance(getApplicationContext()).show("请输入密码");
                    return;
                } else if (password.length() < 6 || password.length() > 20) {
                    ToastUtil.getInstance(getApplicationContext()).show("密码长度不足6位");
                    return;
                }
                ClickGuard.hideSoftInput(et_pwd, this);
                LoginResultListener loginResultListener = new LoginResultListener(this);
                // Set before the call, so a second tap during the request is rejected above.
                loginInProgress = true;
                // Offline the loading view stays hidden but the flag is still set, so the first
                // back press only clears the flag.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadingView3.setVisibility(View.VISIBLE);
                }
                // Sends the hashed password rather than the typed text; LoginResultListener
                // receives the outcome.
                accountManager.login(username, PasswordHasher.hash(password), loginResultListener);
                break;
            case R.id.btn_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("issetaccount", false);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.iv_header_back:
                handleBackPress();
                break;
            case R.id.tv_oauth_xinlang:
                Intent intent2 = new Intent(this, AccountMainActivity.class);
                intent2.putExtra("channel", 1);
                intent2.putExtra("isoauth", true);
                intent2.putExtra("requestcode", 200);
                startActivityForResult(intent2, 200);
                break;
            case R.id.tv_forget_pwd:
                Intent intent4 = new Intent(this, FindPwdActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent4);
                break;
            case R.id.tv_oauth_tx:
                Intent intent3 = new Intent(this, AccountMainActivity.class);
                intent3.putExtra("channel", 2);
                intent3.putExtra("isoauth", true);
                intent3.putExtra("requestcode", 200);
                startActivityForResult(intent3, 200);
                break;
        }
    }

    /**
     * Second stage of an OAuth login: builds the plugin-login request from the OAuth token and
     * user id, attaches success and error listeners, and posts LoginUserInfoTask to the main
     * handler after 500 ms.
     */
    void loginWithPlugin(String token, int id) {
        Map params = new HashMap();
        params.put("token", token);
        params.put("userid", String.valueOf(id));

        loginInProgress = true;
        loadingView3.setVisibility(View.VISIBLE);
        loginRequest = new ParamsLoader("https://api.app.example/api/user/pluginlogin", params, false, false);
        loginRequest.addCallback(new LoginSuccessListener(this));
        loginRequest.addListener(new LoginErrorListener(this));

        CLApp.getInstance().getMainHandler().postDelayed(new LoginUserInfoTask(this), 500);
    }

    //将登录成功的用户信息返回给调用者
    void finishLogin(UserInfo info) {
        // Callers of startForResult read result code 200 and the user under LOGIN_DATA_FROM_RESULT
        // as a successful login.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("LOGIN_DATA_FROM_RESULT", info);
        intent.putExtras(bundle);
        setResult(200, intent);
        finish();
    }

    /**
     * Routes the hardware back key through handleBackPress, so a pending login is cancelled rather
     * than the screen closed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when it only cancelled a pending login, which consumes the key event; otherwise
     * it sets result 100 and finishes.
     */
    private boolean handleBackPress() {
        if (loginInProgress) {
            if (loginRequest != null) {
                loginRequest.cancel();
            }
            loginInProgress = false;
            loadingView3.setVisibility(View.GONE);
            return true;
        } else {
            setResult(100, null);
            finish();
            return false;
        }
    }
}
