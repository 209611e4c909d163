/*
 * A feedback screen: the user enters content, a contact value and a QQ value, picks a type from a
 * drop-down popup and submits it, while a paged list of earlier feedback loads below the form.
 * onCreate wires the views and popup, then starts the first page load; the scroll listener asks
 * for later pages when the bottom is reached. Separate listener classes handle each request's
 * result and clear the shared loading, submitting and hasFooter flags through the static setters.
 * When the screen was opened from a notification, finishing it also starts the splash screen.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.FeedbackAdapter;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.Feedback;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.view.BottomReachedListener;
import com.braletia.cryptolalia.view.CornerListView;
import com.braletia.cryptolalia.view.CustomScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceBackActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	FeedbackAdapter adapter;
	Pagination pageList;
	/**
	 * Raw list backing the adapter; onCreate seeds it with one empty Feedback, so the adapter
	 * starts with one row.
	 */
	List feedbackItems;
	private CustomScrollView scrollView;
	private View backButton;
	CornerListView listView;
	/**
	 * Read from the FORM_NOTIFY extra; when true, finish() also starts SplashActivity.
	 */
	private boolean fromNotify;

	private EditText contentEdit;
	private EditText qqEdit;
	private EditText contactEdit;
	private String qqText;
	private String contentText;
	private String contactText;
	/**
	 * Sent as fbtype; it stays 0 until a type is picked, and the fifth popup item also maps to 0.
	 */
	private int feedbackType = 0;
	private EditText typeEdit;
	TextView emptyText;

	/**
	 * submitting makes the back key hide the submit overlay instead of closing; loading stops
	 * loadFeedbacks from starting a second request while one runs; hasFooter gates the footer
	 * spinner.
	 */
	boolean submitting = false;
	boolean loading = false;
	boolean hasFooter = false;

	@Override
	public void finish() {
		super.finish();
		// This runs after super.finish(), so the splash screen is started while this activity is
		// already finishing.
		if (fromNotify) {
			Intent intent = new Intent();
			intent.setClass(context, SplashActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Requests the next page only when no request is pending and the pagination has not reached
	 * its end. loading is set before load() and cleared by setLoadingVisible from a listener, so
	 * repeated bottom-reached events during a request are ignored.
	 */
	final void loadFeedbacks() {
		if (!loading && !pageList.reachedEnd) {
			String url = "http://api.service.example/api/feedback/fblist";
			Map<String, String> params = new HashMap<String, String>();
			params.put("pageindex", String.valueOf(pageList.nextPage()));
			params.put("pagesize", String.valueOf(pageList.pageSize));
			ParamsLoader loader = new ParamsLoader(url, params, true, false);
			loader.addCallback(new FaceBackListDataListener(this, loader));
			loader.addListener(new FaceBackListErrorListener(this));
			loading = true;
			// The footer spinner shows only after setFooterVisible has set hasFooter, so the first
			// load from onCreate runs without it.
			if (hasFooter) {
				footerLoadingView.setVisibility(View.VISIBLE);
			}
			loader.load();
		}
	}

	/**
	 * State 0 hides the empty-list text, state 1 sets its message, and any other value leaves it
	 * unchanged.
	 */
	static void selectFeedbackType(FaceBackActivity activity, int state) {
		switch (state) {
		case 0:
			activity.emptyText.setVisibility(View.GONE);
			break;
		case 1:
			activity.emptyText.setText("您还没有反馈");
			break;
		default:
			break;
		}
	}

	// The flag is ignored; the submit state is always cleared.
	static void setSubmitLoading(FaceBackActivity activity, boolean flag) {
		activity.submitting = false;
	}

	// The flag is ignored; the footer is always marked as shown.
	static void setFooterVisible(FaceBackActivity activity, boolean flag) {
		activity.hasFooter = true;
	}

	// The flag is ignored; the loading state is always cleared.
	static void setLoadingVisible(FaceBackActivity activity, boolean flag) {
		activity.loading = false;
	}

	/**
	 * Given to the scroll view in onCreate; its bottom-reached events drive the paging.
	 */
	private BottomReachedListener scrollListener = new FaceBackRefreshListener(
			this);

	private TextView titleText;
	View footerLoadingView;
	View submitLoadingView;
	private TextView loadingText;

	@Override
	public void onClick(View arg0) {
		// Every click first closes the type popup, so choosing an item in it both sets the type
		// and dismisses the popup.
		if (typePopup.isShowing()) {
			typePopup.dismiss();
		}
		// Too-fast clicks get a toast and do nothing else, the back button included.
		if (ClickGuard.isFastClick()) {
			Toast.makeText(context, R.string.toast_setting_tofast,
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (arg0.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.faceback_btn_commit:
			contentText = contentEdit.getText().toString();
			qqText = qqEdit.getText().toString();
			contactText = contactEdit.getText().toString();
			// Empty content gets its own toast. Otherwise the length must be 2 to 500 characters
			// inclusive, so "a" fails and a 500-character text passes. Either failure breaks out
			// without sending anything.
			if (TextUtils.isEmpty(contentText)) {
				Toast.makeText(context, R.string.toast_faceback_null,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (!(contentText.length() >= 2 && contentText.length() <= 500)) {
				Toast.makeText(context, R.string.toast_faceback_error_lenght,
						Toast.LENGTH_SHORT).show();
				break;
			}
			String url = "http://api.app.example/api/feedback/fbadd";
			Map<String, String> params = new HashMap<String, String>();
			// The single contact field is sent under both the email and mobile keys.
			params.put("email", String.valueOf(contactText));
			params.put("fbtype", String.valueOf(feedbackType));
			params.put("mobile", String.valueOf(contactText));
			params.put("qq", String.valueOf(qqText));
			params.put("content", String.valueOf(contentText));
			ParamsLoader loader = new ParamsLoader(url, params);
			loader.addCallback(new FaceBackSubmitSuccessListener(this));
			loader.addListener(new FaceBackSubmitErrorListener(this));
			// Set before load() so the back key can hide the overlay while the request runs;
			// setSubmitLoading clears it afterwards.
			submitting = true;
			submitLoadingView.setVisibility(View.VISIBLE);
			loader.load();
			break;
		case R.id.iv_faceback_type:
			if (!typePopup.isShowing()) {
				typePopup.showAsDropDown(typeEdit);
			}
			break;
		case R.id.tv_faceback_type_1:
			// Each popup item stores its type code and copies its own label into the type field.
			feedbackType = 1;
			selectFeedbackType(R.id.tv_faceback_type_1);
			break;
		case R.id.tv_faceback_type_2:
			feedbackType = 2;
			selectFeedbackType(R.id.tv_faceback_type_2);
			break;
		case R.id.tv_faceback_type_3:
			feedbackType = 3;
			selectFeedbackType(R.id.tv_faceback_type_3);
			break;
		case R.id.tv_faceback_type_4:
			feedbackType = 4;
			selectFeedbackType(R.id.tv_faceback_type_4);
			break;
		case R.id.tv_faceback_type_5:
			feedbackType = 0;
			selectFeedbackType(R.id.tv_faceback_type_5);
			break;

		default:
			break;
		}
	}

	private void selectFeedbackType(int id) {
		// The lookup goes through the popup's view, because the type items exist only in the popup
		// layout.
		TextView v = (TextView) typePopupView.findViewById(id);
		typeEdit.setText(v.getText().toString());
	}

	private PopupWindow typePopup;
	private View typePopupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_faceback);
		fromNotify = getIntent().getBooleanExtra("FORM_NOTIFY", false);
		context = this;
		pageList = new Pagination();
		feedbackItems = new ArrayList();
		Feedback item = new Feedback();
		feedbackItems.add(item);
		adapter = new FeedbackAdapter(feedbackItems);
		submitLoadingView = findViewById(R.id.dialog_loading);
		submitLoadingView.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.tv_header_title);
		titleText.setText("意见反馈");
		backButton = findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		contentEdit = (EditText) findViewById(R.id.et_faceback_content);
		contactEdit = (EditText) findViewById(R.id.et_faceback_phone_email);
		qqEdit = (EditText) findViewById(R.id.et_faceback_qq);
		typeEdit = (EditText) findViewById(R.id.et_faceback_type);
		scrollView = (CustomScrollView) findViewById(R.id.sv_comment);
		scrollView.initGestures();
		scrollView.setScrollListener(scrollListener);
		listView = (CornerListView) findViewById(R.id.lv_faceback);
		// The footer is inflated without a parent, hidden, and added before setAdapter, the order
		// older ListView versions require.
		footerLoadingView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.layout_loading, null);
		footerLoadingView.setVisibility(View.GONE);
		listView.addFooterView(footerLoadingView);
		listView.setAdapter(adapter);
		// The list starts hidden.
		listView.setVisibility(View.GONE);
		findViewById(R.id.iv_faceback_type).setOnClickListener(this);
		loadingText = (TextView) submitLoadingView
				.findViewById(R.id.text_loading);
		loadingText.setText(R.string.tv_faceback_loading);
		emptyText = (TextView) findViewById(R.id.tv_faceback_loading);
		findViewById(R.id.faceback_btn_commit).setOnClickListener(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		typePopupView = inflater.inflate(
				R.layout.layout_faceback_type_popwindow, null);
		typePopup = new PopupWindow(typePopupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background drawable together with setOutsideTouchable lets a touch outside close the
		// popup; setFocusable lets the popup take key events.
		typePopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.faceback_type_bg));
		typePopup.setOutsideTouchable(true);
		typePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		typePopup.update();
		typePopup.setTouchable(true);
		typePopup.setFocusable(true);
		typePopupView.findViewById(R.id.tv_faceback_type_1).setOnClickListener(
				this);
		typePopupView.findViewById(R.id.tv_faceback_type_2).setOnClickListener(
				this);
		typePopupView.findViewById(R.id.tv_faceback_type_3).setOnClickListener(
				this);
		typePopupView.findViewById(R.id.tv_faceback_type_4).setOnClickListener(
				this);
		typePopupView.findViewById(R.id.tv_faceback_type_5).setOnClickListener(
				this);
		// The first page is requested only after every view and listener is in place.
		loadFeedbacks();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While submitting, back hides the overlay and is consumed, so the activity stays open;
		// submitting itself stays true until the submit listeners clear it.
		if (keyCode == KeyEvent.KEYCODE_BACK && submitting) {
			submitLoadingView.setVisibility(View.GONE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
