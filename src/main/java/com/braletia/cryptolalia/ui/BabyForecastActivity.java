/*
 * Baby-forecast screen that starts on BabyForecastMenuFragment. canGoBack is public and meant to
 * be set when another fragment replaces the menu; while it is true, Back restores the menu instead
 * of leaving, and showHomeFragment clears the flag again.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.BabyForecastMenuFragment;

/**
 * 宝宝预测
 * 
 * */
public class BabyForecastActivity extends BaseActivity {

	public boolean canGoBack = false ;

	public final void showHomeFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
		transaction.setCustomAnimations(R.anim.slide_left_in ,R.anim.slide_right_out) ;
		transaction.replace(R.id.rl_baby_home_fragment_container, new BabyForecastMenuFragment());
		transaction.commit() ;
		// Clearing the flag lets the next Back press reach the default handling and close the
		// activity.
		canGoBack = false ;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_baby_main) ;
		// On recreation the fragment manager restores the menu fragment, so adding it again would
		// stack a duplicate.
		if (bundle == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
			transaction.add(R.id.rl_baby_home_fragment_container, new BabyForecastMenuFragment(), BabyForecastMenuFragment.class.getName()) ;
			transaction.commit() ;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && canGoBack) {//回到主界面
			showHomeFragment() ;
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}
}
