/*
 * Shows the current user's fans list. start always puts bearingtype 1 into the intent; its type
 * and bundle arguments are not used. For type 1, onCreate adds a UserRelationFragment with the
 * user id, type, isbearing flag and title; any other type leaves the container empty.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.UserHomeFragment;
import com.braletia.cryptolalia.fragment.UserRelationFragment;

/**
 *  我的粉丝
 * 
 *
 */
public class BearingActivity extends BaseActivity {

	private int bearingType = -1;
	
	public static void start(Context context, int type, Bundle bundle) {
		final Intent intent = new Intent();
		intent.setClassName(context, BearingActivity.class.getName());
		intent.putExtra("bearingtype", 1);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which follows two lines later.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		bearingType = getIntent().getIntExtra("bearingtype", -1) ;
		setContentView(R.layout.layout_user_home);
		switch (bearingType) {
		case 1:
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
			UserRelationFragment fragment = new UserRelationFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("userid", CLApp.getInstance().getCurrentUserId());
			bundle.putInt("type",bearingType);
			bundle.putBoolean("isbearing", true);
			// Inside case 1 bearingType is always 1, so the title is always the fans label.
			bundle.putString("title", bearingType == 1 ? "我的粉丝" : "我关注的") ;
			fragment.setArguments(bundle);
			// The tag is UserHomeFragment's class name, so a tag lookup must use that name.
			transaction.add(R.id.rl_user_home_fragment_container, fragment, UserHomeFragment.class.getName());
			transaction.commit() ;
			break;
		default:
			;
		}
	}
}
