/*
 * Shows a product page in a WebView. The URL comes from the "COMMODITY_URL" extra, JavaScript is
 * enabled, and loading starts with a full-size hint below the header. Tapping the refresh mark
 * shows the hint again and reloads the page. CommodityWebViewClient receives the activity for page
 * events.
 */
package com.braletia.cryptolalia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;

/**
 * 商品详情用webview进行展示
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private String url;
	private View refreshMark;
	View loadingView2;
	private TextView titleView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.detail_refresh_mark:
			loadingView2.setVisibility(View.VISIBLE);
			// Reloads whatever page the WebView currently holds and shows the hint first.
			webView.reload();// 将webview重新加载
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_commodity_detail);
		Intent intent = getIntent();
		// Null when the extra is absent.
		url = intent.getStringExtra("COMMODITY_URL");
		webView = (WebView) findViewById(R.id.web_commo_detail);
		refreshMark = findViewById(R.id.detail_refresh_mark);
	

		refreshMark.setOnClickListener(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 设置可用JavaScript
		View backButton = findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		loadingView2 = findViewById(R.id.detail_loading_hint);
		// The hint fills the parent but is placed below header_panel, so the header stays visible
		// and usable.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, R.id.header_panel);
		loadingView2.setLayoutParams(params);
		titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText("商品详情");
		// The client is set before loadUrl so that the first load already goes through it.
		webView.setWebViewClient(new CommodityWebViewClient(this));
		// The hint is made visible before the first load starts.
		loadingView2.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

}
