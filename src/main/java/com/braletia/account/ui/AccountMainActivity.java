/*
 * Hosts a WebView that posts session parameters to either an OAuth login page or an SNS binding
 * page, and turns the page's JavaScript callback into an activity result. onCreate reads the
 * "channel" and "isoauth" extras, then initWebView builds the form body with getPostData and posts
 * it to the page. The page answers through the "android" JavaScript object, whose methods
 * URL-decode the argument, move to the main thread through mHandler and check that the WebView's
 * current host is accounts.example. They then hand the JSON to BindSns or setResultForOauth, both
 * of which set result code 200 and finish the activity through a posted runnable.
 */
package com.braletia.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.account.IdConstants;
import com.braletia.account.LayoutConstants;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.account.parser.OAuthResult;
import com.braletia.account.util.AccountPrefs;
import com.braletia.account.util.AccountSession;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class AccountMainActivity extends Activity implements View.OnClickListener{
	private WebView webview;
	private AccountPrefs sessionStore;
	/**
	 * Read from the "channel" extra; 1 selects the first pair of title texts and any other value
	 * the second, and it is also sent as the channel form parameter.
	 */
	private int channel = 0;
	/**
	 * Chooses between the OAuth page (true) and the binding page (false), and decides whether
	 * getPostData sends the stored session id.
	 */
	private boolean isOauth = false;
	ProgressBar progressBar;
	private View back;
	private TextView tv_title;
	/**
	 * UTF-8 bytes of the form body; stays null if encoding throws, and postUrl then receives null.
	 */
	private byte[] data = null;
	
	/**
	 * Shows the success text for code 0 and the server message otherwise, returns "code" and "msg"
	 * extras with result code 200, then posts finish() to mHandler so it runs after the current
	 * message completes.
	 */
	final void BindSns(final String json){
		final BindSnsResult result = new BindSnsResult();
		result.parse(json);
		if(result.code == 0){
			Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
		}
		Intent data = new Intent();
	    data.putExtra("code", result.code);
	    data.putExtra("msg", result.message);
	    setResult(200, data);
	    mHandler.post(new Runnable() {
		    public void run() {
		    	AccountMainActivity.this.finish();
		    }
	    });
	}
	
	private static boolean isTrustedUrl(String url){
		if(url == null){
			return false;
		}
		return "accounts.example".equals(Uri.parse(url).getHost());
	}
	
	/**
	 * Builds a URL-encoded form body: AccountSession's common params come first, then channel and
	 * servcallback, with the stored sessionid ahead of them when not in OAuth mode; servcallback
	 * names the JavaScript function the page calls back, such as android.callBackForOauth.
	 */
	private String getPostData(int channel, String servcallback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.addAll(AccountSession.commonParams(this));
		
		String[] keys;
		String[] vals;
		
		if(isOauth){
			keys = new String[]{"channel", "servcallback"};
			vals = new String[]{String.valueOf(channel), servcallback};
		}else{
			// If no session id is stored, null is passed as its value.
			String sessionId = AccountPrefs.getInstance(this).getString("sessionid", null);
			keys = new String[]{"sessionid", "channel", "servcallback"};
			vals = new String[]{sessionId, String.valueOf(channel), servcallback};
		}
		
		final List<NameValuePair> pairs = AccountSession.buildParams(keys, vals);
		AccountSession.addParams(params, pairs);
		return URLEncodedUtils.format(params, "UTF-8");
	}
	
	private void initWebView(){
		back = findViewById(IdConstants.BACK_BUTTON);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		progressBar = (ProgressBar)findViewById(IdConstants.PROGRESS_BAR); 
		tv_title = (TextView)findViewById(IdConstants.TITLE_TEXT);
		webview = (WebView)findViewById(IdConstants.WEB_VIEW);
		final WebSettings settings = webview.getSettings();
		
		// JavaScript must be on for the page to reach the object registered below under the name
		// "android".
		settings.setJavaScriptEnabled(true);
		// Callbacks invoked by the hosted page with URL-encoded results
		webview.addJavascriptInterface(new Object() {
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void callBackForBindSns(String json) {
			    // Interface methods run on a WebView thread rather than the main thread, so the
			    // host check and the activity calls are posted to mHandler.
			    final String data = URLDecoder.decode(json);
			    mHandler.post(new Runnable() {
				    public void run() {
					    // The URL is read when the runnable runs, and a callback made while any
					    // other host is loaded is dropped without a result.
					    if(isTrustedUrl(webview.getUrl())){
						    BindSns(data);
					    }
				    }
			    });
			}
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void callBackForOauth(String json) {
				final String data = URLDecoder.decode(json);
				mHandler.post(new Runnable() {
					public void run() {
						if(isTrustedUrl(webview.getUrl())){
							setResultForOauth(data);
						}
					}
				});
			}
	     }, "android");
		
		// WebViewClientDemo keeps every navigation inside this WebView, and WebChromeClient feeds
		// load progress to progressBar.
		webview.setWebViewClient(new WebViewClientDemo(this));
		webview.setWebChromeClient(new WebChromeClient(this));
		
		// Page and callback name are chosen together: the OAuth page pairs with callBackForOauth,
		// the binding page with callBackForBindSns.
		final String url;
		String dataStr = null;
		
		if(isOauth){
			url = "http://accounts.example/plugin/oauth";
			dataStr = getPostData(channel, "android.callBackForOauth");
		}else{
			url = "http://accounts.example/plugin/bindsns";
			dataStr = getPostData(channel, "android.callBackForBindSns");
		}
		
		if (channel == 1) {
			this.tv_title.setText((isOauth ? "新浪账号登录" : "绑定新浪账号"));
		} else {
			this.tv_title.setText((isOauth ? "腾讯账号登录" : "绑定腾讯账号"));
		}

		try {
			data = dataStr.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		webview.postUrl(url, data);
	}
	
	/**
	 * An empty json skips parsing and sets no result before finishing. Otherwise a non-empty
	 * sessionId and token are saved to AccountPrefs, and the parsed OAuthResult is returned as the
	 * serializable "oauthresource" extra with code 200; a non-zero code only adds a toast and the
	 * result is still returned.
	 */
	final void setResultForOauth(final String json){
		if(!TextUtils.isEmpty(json)){
			final Intent data = new Intent();
			final Bundle bundle = new Bundle();
			final OAuthResult result = new OAuthResult();
			result.parse(json);
			if(result.code != 0){
				Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
			}
			if(!TextUtils.isEmpty(result.sessionId)){
				this.sessionStore.putString("sessionid", result.sessionId);
			}
			if(!TextUtils.isEmpty(result.token)){
				this.sessionStore.putString("token", result.token);
			}
			bundle.putSerializable("oauthresource", result);
			data.putExtras(bundle);
			setResult(200, data);
		}
		mHandler.post(new Runnable() {
		    public void run() {
		    	AccountMainActivity.this.finish();
		    }
	    });
	}
	
	/**
	 * Created on the thread that constructs the activity, the main thread, so every runnable
	 * posted here runs there.
	 */
	Handler mHandler = new Handler();
	@Override
	public void onClick(View view) {
		if(view == back){
			this.finish();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutConstants.LAYOUT_ACCOUNT_MAIN);
		sessionStore = AccountPrefs.getInstance(this);
		channel = getIntent().getIntExtra("channel", 0);
		isOauth = getIntent().getBooleanExtra("isoauth", false);
		initWebView();
	}

	/**
	 * Makes the activity's progress bar visible when it is GONE and copies load progress into it;
	 * unlike ProgressWebChromeClient it never hides the bar at 100.
	 */
	public static class WebChromeClient extends android.webkit.WebChromeClient {
		final AccountMainActivity activity;
		public WebChromeClient(AccountMainActivity context) {
			super();
			this.activity = context;
		}
		@Override
		public void onProgressChanged(final WebView view, final int progress) {
			if(activity.progressBar.getVisibility() == View.GONE){
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(progress);
			super.onProgressChanged(view, progress);
		}
	}

	/**
	 * Loads every navigated URL in the same WebView and returns true, so links do not open another
	 * app.
	 */
	static class WebViewClientDemo extends WebViewClient {
		final AccountMainActivity activity;
		WebViewClientDemo(AccountMainActivity context) {
			super();
			this.activity = context;
		}
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
