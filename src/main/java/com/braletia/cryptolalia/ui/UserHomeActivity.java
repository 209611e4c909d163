/*
 * Hosts UserHomeFragment in a container, tagged with its class name so later lookups find it.
 * onActivityResult acts on the result code: 100 finishes, 200 refreshes user info, and 10001
 * copies a returned signature and nickname into the fragment. While fragmentShowing is true, Back
 * restores the main fragment through showMainFragment instead of leaving.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.UserHomeFragment;

public class UserHomeActivity extends BaseActivity {
	/**
	 * When true, Back calls showMainFragment instead of the default handling; showMainFragment
	 * resets it to false.
	 */
	public boolean fragmentShowing = false;

	public final void showMainFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
		// replace removes whatever is in the container and installs a new UserHomeFragment under
		// the same tag, with slide animations.
		trans.replace(R.id.rl_user_home_fragment_container,
				new UserHomeFragment(), UserHomeFragment.class.getName());
		trans.commit();
		fragmentShowing = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode.
		switch (resultCode) {
		case 100:
			finish();
			break;
		case 200:
			if (data != null) {
				UserHomeFragment fragment = (UserHomeFragment) this.getSupportFragmentManager().findFragmentByTag(UserHomeFragment.class.getName());
				fragment.refreshUserInfo();
			}
			break;
		case 10001:
			if (data != null) {
				UserHomeFragment fragment = (UserHomeFragment)this.getSupportFragmentManager()
						.findFragmentByTag(UserHomeFragment.class.getName());
				String sign = data.getStringExtra("sign");
				// An empty sign extra shows a placeholder, a missing one leaves the signature
				// unchanged, and any other value is shown. The nickname is set either way,
				// possibly to null.
				if(data.hasExtra("sign") && TextUtils.isEmpty(sign)){
					fragment.setSign("当前还没有签名");
				}else if(sign != null){
					fragment.setSign(sign);
				}
				fragment.setNickname(data.getStringExtra("nickname"));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_home);
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(R.id.rl_user_home_fragment_container, new UserHomeFragment(),
				UserHomeFragment.class.getName());
		trans.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && fragmentShowing) {
			showMainFragment();
			// Returning true consumes the Back press.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
