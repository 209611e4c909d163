/*
 * Hosts a UserRelationFragment in the container, passing on the caller's INTENT_KEY_BUNDLE extra
 * with isbearing set to true. The caller must supply that extra, because the flag is put straight
 * into it.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.UserRelationFragment;

public class FansActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_aritcle_main);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		UserRelationFragment fragment = new UserRelationFragment();
		Bundle args = getIntent().getBundleExtra("INTENT_KEY_BUNDLE");
		args.putBoolean("isbearing", true);
		fragment.setArguments(args);
		transaction.add(R.id.rl_article_fragment_container, fragment);
		transaction.commit();
	}
}
