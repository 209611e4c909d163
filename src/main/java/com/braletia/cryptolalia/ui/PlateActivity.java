/*
 * Hosts a single PlateListFragment below a header. The header title comes from the "INTENT_KEY_2"
 * string extra. The Bundle in the "INTENT_KEY_1" extra becomes the fragment's arguments as it is.
 * onCreate adds the fragment to fragment_lay and commits the transaction, and the back button
 * finishes the screen.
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
import com.braletia.cryptolalia.fragment.PlateListFragment;

public class PlateActivity extends BaseActivity implements View.OnClickListener {

    private Activity hostActivity;
    private View backButton;
    private TextView titleText;
    private FragmentManager fragmentManager;
    private String title;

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
        setContentView(R.layout.layout_user_plate_activity);
        this.hostActivity = this;
        // If the extra is missing this is null, and the fragment then gets null arguments.
        Bundle args = getIntent().getBundleExtra("INTENT_KEY_1");
        title = getIntent().getStringExtra("INTENT_KEY_2");
        this.titleText = (TextView) findViewById(R.id.tv_header_title);
        // A missing "INTENT_KEY_2" extra gives a null title.
        this.titleText.setText(title);
        this.backButton = findViewById(R.id.iv_header_back);
        this.backButton.setOnClickListener(this);
        this.backButton.setVisibility(View.VISIBLE);
        // loadingView is a field inherited from BaseActivity.
        this.loadingView = findViewById(R.id.pb_header_loading);
        // The fragment is instantiated with no arguments and then given the intent's bundle,
        // before the transaction attaches it.
        PlateListFragment listFragment = (PlateListFragment) Fragment.instantiate(hostActivity, PlateListFragment.class.getName(), null);
        listFragment.setArguments(args);
        this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is placed into the fragment_lay container of layout_user_plate_activity.
        transaction.add(R.id.fragment_lay, listFragment);
        transaction.commit();
    }
}
