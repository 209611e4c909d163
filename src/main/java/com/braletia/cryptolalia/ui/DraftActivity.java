/*
 * Lists the current user's saved drafts and lets one be reopened for publishing. onCreate
 * registers draftReceiver for ACTION_DRAFT_CHANGED through CLApp, loads the drafts for the current
 * user id from DraftStore and passes that list to a DraftAdapter. reloadDrafts refills the same
 * list, then refreshes the adapter and the empty view, and onDestroy unregisters the receiver.
 * editDraft opens PublishActivity with the draft's fields and then schedules a RemoveDraftTask on
 * the main handler.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.DraftAdapter;
import com.braletia.cryptolalia.chat.DraftStore;
import com.braletia.cryptolalia.res.ShierItemRes;

import java.util.List;

public class DraftActivity extends FragmentActivity implements View.OnClickListener {
	DraftAdapter draftAdapter;
	private ListView draftList;

	private View emptyView;
	private TextView emptyText;
	private Activity activity;
	private TextView titleText;
	private View backButton;
	/**
	 * reloadDrafts clears and refills this object instead of reassigning the field, so the
	 * reference passed to DraftAdapter in onCreate still matches it.
	 */
	List drafts;

	DraftStore draftManager;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
                default:
                    break;
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_draft);
		activity = this;

		draftManager = DraftStore.getInstance(activity);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("ACTION_DRAFT_CHANGED");
		// The receiver is registered before the list is built and is released in onDestroy through
		// unregisterReceiverSafely.
		CLApp.getInstance().registerAppReceiver(localIntentFilter, draftReceiver);
		
		draftList = (ListView) findViewById(R.id.lv_draft);
		emptyView = findViewById(R.id.rl_common_null);

		emptyText = (TextView) findViewById(R.id.tv_common_null);
		emptyText.setText("没有草稿");

		backButton = findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

		titleText = (TextView) findViewById(R.id.tv_header_title);
		titleText.setText(R.string.title_draft);

		drafts = draftManager.loadDrafts(CLApp.getInstance().getCurrentUserId());
		// Runs on the freshly loaded list before the adapter is attached, so an empty store shows
		// the empty view right away.
		updateEmptyView();

		draftAdapter = new DraftAdapter(activity, drafts);
		draftList.setAdapter(draftAdapter);

	};

	final void updateEmptyView() {
        // Null and an empty list both count as empty; for example, zero drafts makes the empty
        // view VISIBLE, and three drafts makes it GONE.
        if (drafts==null || drafts.size()<=0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

	// Reloads the stored drafts into the list shown by the adapter.
	static void reloadDrafts(DraftActivity activity) {
		// Clearing first makes drafts deleted from the store disappear; this needs onCreate to
		// have set drafts, draftManager and draftAdapter.
		activity.drafts.clear();
		List list = activity.draftManager.loadDrafts(CLApp.getInstance().getCurrentUserId());
		activity.drafts.addAll(list);
		activity.draftAdapter.notifyDataSetChanged();
		activity.updateEmptyView();
	}
    
	public final void editDraft(ShierItemRes shierItem) {
		// A null item does nothing.
		if (shierItem != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("publish");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Content goes under INTENT_KEY_1, the person type code under INTENT_KEY_2 and the
            // nickname under INTENT_KEY_3, all wrapped in one INTENT_KEY_BUNDLE extra.
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_1", shierItem.content);
            bundle.putInt("INTENT_KEY_2", shierItem.personType);
            bundle.putString("INTENT_KEY_3", shierItem.nickname);
            Intent intent = new Intent();
            intent.setClassName(activity, PublishActivity.class.getName());
            intent.putExtra("INTENT_KEY_BUNDLE", bundle);
            // Request code 100; onActivityResult only passes the result on to the superclass.
            activity.startActivityForResult(intent, 100);
			
			// The removal is posted 100 ms later on the main handler, so it runs after
			// startActivityForResult has returned.
			CLApp.getInstance().getMainHandler().postDelayed(new RemoveDraftTask(this, shierItem), 100L);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
	};
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        CLApp.getInstance().unregisterReceiverSafely(draftReceiver);
    }

    /**
     * The field initializer runs at construction, before onCreate, so the receiver already exists
     * when onCreate registers it; it holds a reference to this activity.
     */
    private BroadcastReceiver draftReceiver = new DraftChangedReceiver(this);
    
}
