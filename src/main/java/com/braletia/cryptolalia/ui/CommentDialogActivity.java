/*
 * Collects a nickname, a person type and comment text for one source id and posts them as a form
 * to the comment-add endpoint. onCreate prefills the nickname and the spinner selection from saved
 * preferences and fills the spinner with PersonType labels. onResume schedules a task that runs
 * 500 ms later, and onPause cancels that timer. The OK button validates the input, hides the
 * keyboard, shows the loading view, sets submitting and executes the request, whose listeners
 * receive this activity. While submitting is true, Back restores the form instead of closing the
 * activity.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.FormRequest;
import com.braletia.cryptolalia.model.PersonType;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class CommentDialogActivity extends Activity implements View.OnClickListener {

	/**
	 * Read from INTENT_KEY_1 with a default of 0 and sent as the sid form value.
	 */
	private int sourceId;
	private String nickname;
	private String content;
	/**
	 * Holds a PersonType code, not a spinner position; it is derived from the selected label on
	 * each submit.
	 */
	private int personType;
	Context context;
    
	/**
	 * Set just before execute; onKeyDown reads it and clears it when Back is pressed.
	 */
	private boolean submitting = false;

	/**
	 * A new Timer is created on every onResume and cancelled and dropped in onPause, so pausing
	 * within 500 ms stops the scheduled task.
	 */
	private Timer timer;

    private PreferenceHelper preferences;

	EditText contentEdit;
    private Spinner userTypeSpinner;
	private EditText nicknameEdit;
	View loadingView;
	View contentLayout;

	public CommentDialogActivity() {
		super();
		personType = 0;
	}

	@Override
	public void onClick(View view) {
		// A click inside the ClickGuard fast-click window only shows a toast, for both buttons.
		if(ClickGuard.isFastClick()){
			ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_setting_tofast);
		}else{
			switch (view.getId()) {
			case R.id.btn_comment_no:
				finish();
                break;
			case R.id.btn_comment_ok:
				nickname = nicknameEdit.getText().toString();
				content = contentEdit.getText().toString();
				// The spinner items come from PersonType.labels(), so the selected label maps back
				// to its code here.
				personType = PersonType.fromLabel((String) userTypeSpinner.getSelectedItem());
				// An empty nickname is not rejected; it is replaced by the hint_comment_nickname
				// string.
				if (TextUtils.isEmpty(nickname)) {
					nickname = context.getResources().getString(R.string.hint_comment_nickname);
				}
				// Empty content stops the submit here, before any network check or request.
				if (TextUtils.isEmpty(content)) {
					ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_null_content);
					return;
				}
	           // The keyboard is hidden from contentEdit's window token only on the path that
	           // actually sends the request.
	           if (NetworkUtils.isNetworkAvailable()) {
	        	   ((InputMethodManager)contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
	        			   contentEdit.getWindowToken(), 0);
	   			// Every value is put as a string; for example sourceId 42 and personType 1 are
	   			// sent as "42" and "1".
	   			Map parms = new HashMap();
	   			parms.put("sid", String.valueOf(sourceId));
	   			parms.put("nickname", nickname);
	   			parms.put("content", content);
	   			parms.put("persontype", String.valueOf(personType));
	   			FormRequest req = new FormRequest("http://app-server.example/api/commentadd", parms);
	               req.setResponseListener(new CommentSubmitResponseListener(this));
	   			req.setErrorListener(new CommentSubmitErrorListener(this));
	   			if (loadingView != null) {
	   				loadingView.setVisibility(View.VISIBLE);
	   			}
	   			submitting = true;
	   			req.execute();
	           } else {
	        	   ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_network_invalid);
	           }
				
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
     
        super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_comment);

		context = this;
		preferences = PreferenceHelper.getInstance(context);
        Intent intent = getIntent();
		sourceId = intent.getIntExtra("INTENT_KEY_1", 0);

		loadingView = findViewById(R.id.rl_comment_loading);
		contentLayout = findViewById(R.id.ll_comment_content);

		contentEdit = (EditText) findViewById(R.id.et_comment_content);
		nicknameEdit = (EditText) findViewById(R.id.et_comment_nickname);
		userTypeSpinner = (Spinner) findViewById(R.id.comment_sp_usertype);

        // A fixed default nickname is used when nothing is stored under this key.
        String pre_nickname = preferences.getString("PRE_PUBLISH_NICKNAME_KEY", "匿名");
        nicknameEdit.setText(pre_nickname);

        findViewById(R.id.btn_comment_no).setOnClickListener(
				this);
		findViewById(R.id.btn_comment_ok).setOnClickListener(
				this);

        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();

        // The watcher is given this activity, the content field and the number 200.
        contentEdit.addTextChangedListener(new ContentLengthWatcher(this, contentEdit, 200));

        ArrayAdapter<String> consTypeAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, PersonType.labels());
		consTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		userTypeSpinner.setAdapter(consTypeAdapter);

        // The stored code defaults to 1; PersonType.indexOf turns the code into a list position,
        // because setSelection takes a position rather than a code.
        int pre_persontype = preferences.getInt("PRE_PUBLISH_USERTYPE_KEY", 1);
        userTypeSpinner.setSelection(PersonType.indexOf(pre_persontype));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this), 500);
    }

    @Override
    protected void onPause()
    {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    	boolean ret;
		// Back during a submit hides the loading view, shows the form again, clears submitting and
		// returns true, so the activity stays open; any other key, or Back when idle, gets the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && submitting) {
    		loadingView.setVisibility(View.GONE);
    		contentLayout.setVisibility(View.VISIBLE);
    		submitting = false;
    		ret = true;
		} else {
    		ret = super.onKeyDown(keyCode, keyEvent);
    	}
    	return ret;
    }

}
