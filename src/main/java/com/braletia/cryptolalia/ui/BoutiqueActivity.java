/*
 * Shows the boutique screen: creation clears the "SHOW_BOUTIQUE_ICO" preference, sets the header
 * title and back button, and adds a BoutiqueFragment to the boutique_fragment container through a
 * support fragment transaction. The back button is the only click this activity handles, and it
 * closes the screen.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.BoutiqueFragment;
import com.braletia.cryptolalia.util.PreferenceHelper;

public class BoutiqueActivity extends BaseActivity implements View.OnClickListener {

	private BoutiqueFragment boutiqueFragment;

	private FragmentManager fragmentManager;

	private TextView titleView;

	private View backButton;

	private Activity activity;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_boutique_activity);
		this.activity = this;
		// Writes false each time the screen is created, so opening this page clears the flag.
		PreferenceHelper.getInstance(activity).putBoolean("SHOW_BOUTIQUE_ICO", false);
		titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText(R.string.title_boutique);

		backButton = findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		// Binds the header progress view to the inherited loadingView field.
		loadingView = findViewById(R.id.pb_header_loading);

		// Passes null arguments, so the fragment receives no arguments Bundle.
		boutiqueFragment = (BoutiqueFragment) Fragment.instantiate(activity, BoutiqueFragment.class.getName(), null);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.boutique_fragment, boutiqueFragment);
		transaction.commit();
	}
}
