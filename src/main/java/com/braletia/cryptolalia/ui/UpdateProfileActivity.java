/*
 * Edits a profile text, the signature or the nickname depending on the type extra, and returns the
 * text to the caller. onCreate reads type, current value and request code from the intent. It
 * picks the multi-line or one-line field and attaches InputLengthWatcher with the length limit.
 * The OK button sends the text through SessionManager.updateProfile with UpdateProfileSaveListener
 * as the callback. saveProfile puts the text in a result intent and finishes.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateProfileActivity extends BaseActivity implements View.OnClickListener{

	private EditText inputEdit;
	TextView counterView;
	
	View loadingView6;
	private SessionManager profileApi;
	
	int editType=0;
	
	String inputText;
	private int maxLength=40;
	/**
	 * Used as the result code in saveProfile; it comes from the requestcode extra, default 0.
	 */
	int requestCode=0;

	// 类型2为昵称，其余为签名
	static void saveProfile(UpdateProfileActivity activity) {
		Intent intent = new Intent();
		// Type 2 returns the text under "nickname"; every other type returns it under "sign".
		if (activity.editType == 2) {
			intent.putExtra("nickname", activity.inputText);
		} else {
			intent.putExtra("sign", activity.inputText);
		}
		activity.setResult(activity.requestCode, intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_update_profile);
		editType=this.getIntent().getIntExtra("type", 0);
		inputText=this.getIntent().getStringExtra("value");
		requestCode=this.getIntent().getIntExtra("requestcode", 0);
		profileApi=	SessionManager.getInstance(getApplicationContext());
		loadingView6=findViewById(R.id.dialog_loading);
		TextView loadingText6=(TextView)findViewById(R.id.text_loading);
		counterView=(TextView)findViewById(R.id.publish_tv_conent_sup);
		counterView.setOnClickListener(this);
		
		// Shows 40 minus the byte count of the trimmed starting value in the platform charset; for
		// example "abc" gives 37. The value extra must be present, since a null would fail here.
		counterView.setText(String.valueOf(maxLength-inputText.trim().getBytes().length));
		
		TextView titleView=(TextView)findViewById(R.id.tv_header_title);
	
		// Type 1 shows the multi-line field's parent. Every other type trims the value, lowers the
		// limit to 16 and shows the single-line field.
		if(editType==1){
			loadingText6.setText("正在修改签名");
			titleView.setText("修改签名");
			inputEdit=(EditText) findViewById(R.id.et_update_profile_lines);
			((View)inputEdit.getParent()).setVisibility(View.VISIBLE);
		}else{
			loadingText6.setText("正在修改昵称");
			titleView.setText("修改昵称");
			inputText=inputText.trim();
			maxLength=16;
			inputEdit=(EditText) findViewById(R.id.et_update_profile_one_line);
			inputEdit.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(inputText)){
			inputEdit.setText(inputText);
			// Puts the cursor after the prefilled text.
			inputEdit.setSelection(inputText.length());
		}
		inputEdit.addTextChangedListener(new InputLengthWatcher(this,inputEdit, true, maxLength));
		findViewById(R.id.iv_header_back).setOnClickListener(this);
		findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_update_profile_ok).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.publish_tv_conent_sup:
			inputEdit.setText("");
			break;
		case R.id.btn_update_profile_ok:
			inputText=inputEdit.getText().toString();
			if(editType==2){
				// Only type 2 rejects a blank entry; the toast shows and nothing is sent.
				if(TextUtils.isEmpty(inputText.trim())){
					ToastUtil.getInstance(getApplicationContext()).show("请输入昵称");
					break;
				}
			}
			
			Map<String, String> params=new HashMap<String, String>();
			// Type 2 sends the trimmed nickname; other types send the untrimmed text as sign.
			if(editType==2){
				params.put("nickname", inputText.trim());
			}else{
				params.put("sign", inputText);
			}
			loadingView6.setVisibility(View.VISIBLE);
			profileApi.setCallback(new UpdateProfileSaveListener(this));
			profileApi.updateProfile(params);
		default:
			break;
		}
		
	}

}
