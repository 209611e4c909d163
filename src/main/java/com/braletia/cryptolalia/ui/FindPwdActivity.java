/*
 * Hosts password recovery in one fragment container, starting with FindPasswordWayFragment. While
 * the public fragmentShown flag is true, the back key swaps a new way-choice fragment back in with
 * a slide animation and clears the flag instead of closing the screen.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.FindPasswordWayFragment;

public class FindPwdActivity extends BaseActivity {

	public boolean fragmentShown = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_findpwd_main);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.find_pwd_fragment_container,
				new FindPasswordWayFragment());
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && fragmentShown) {
			final FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.slide_left_in,
					R.anim.slide_right_out);
			// replace removes whatever step is showing; nothing is added to the back stack, so
			// this handler alone decides what back does.
			fragmentTransaction.replace(R.id.find_pwd_fragment_container,
					new FindPasswordWayFragment());
			fragmentTransaction.commit();
			fragmentShown = false;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
