/*
 * Lets the user pick a forum plate and then publish a topic to it, forwarding three string extras
 * from the launching intent to ForumPlateRepository.addTopic. When the repository already holds
 * plates and the "FORUM_HAS_LOAD_ALL" preference is true, onCreate shows them straight away.
 * Otherwise it fetches the list through a ResourcePaginatedList whose callback and error listener
 * receive this activity. The confirm button refuses while sending is true or while no plate is
 * selected.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.PlateSelectAdapter;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.List;

public class SelectPlateActivity extends BaseActivity implements View.OnClickListener {
	PreferenceHelper preferenceUtil;
	/**
	 * When true, the confirm button only shows a wait toast and sends nothing.
	 */
	boolean sending;
	SelectPlateActivity context;
	GridView plateGrid;
	PlateSelectAdapter plateAdapter;
	View loadingHint;
	private Button okButton;
	private ForumPlateRepository plateRepository;
	/**
	 * The three intent extras are passed to addTopic unchanged, in this order, after the selected
	 * plate id.
	 */
	private String intentValue1;
	private String intentValue2;
	private String intentValue3;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_header_back:
				finish();
				break;
			case R.id.publish_select_plate_ok:
				if (this.sending) {
					ToastUtil.getInstance(this.context).show("正在发送，请等待...");
					return;
				}
				// A null selection means no plate has been chosen in the grid yet.
				if (this.plateAdapter.getSelectedPlate() == null) {
					ToastUtil.getInstance(this.context).show("请选择圈子");
					return;
				}
				SelectPlateSubmitCallback submitCallback = new SelectPlateSubmitCallback(this);
				ForumPlateItemRes res = this.plateAdapter.getSelectedPlate();
				// The outcome of the publish is reported to SelectPlateSubmitCallback, which holds
				// this activity.
				ForumPlateRepository.getInstance(this.context).addTopic(res.id, this.intentValue1, this.intentValue2
						, this.intentValue3, submitCallback);
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_plate);

		this.plateRepository = ForumPlateRepository.getInstance(this.context);
		// context is this activity from here on. It is the context used for preferences and
		// toasts.
		this.context = this;
		this.preferenceUtil = PreferenceHelper.getInstance(this.context);
		this.intentValue1 = getIntent().getStringExtra("INTENT_KEY_1");
		this.intentValue2 = getIntent().getStringExtra("INTENT_KEY_2");
		this.intentValue3 = getIntent().getStringExtra("INTENT_KEY_3");
		this.loadingHint = findViewById(R.id.detail_loading_hint);
		this.plateGrid = ((GridView) findViewById(R.id.publish_select_plate_gv));
		this.okButton = ((Button) findViewById(R.id.publish_select_plate_ok));
		this.okButton.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_header_title)).setText("选择圈子");
		View backView = findViewById(R.id.iv_header_back);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		List<ForumPlateItemRes> plateList = this.plateRepository.getPlates();
		boolean hasLoadAll = this.preferenceUtil.getBoolean("FORUM_HAS_LOAD_ALL", false);
		// Both conditions are needed. An empty cached list or a false flag falls through to a
		// network load. The early return means no loader is created when the cache is used.
		if ((plateList.size() > 0) && (hasLoadAll)) {
			loadingHint.setVisibility(View.GONE);
			this.plateAdapter = new PlateSelectAdapter(this.context, plateList);
			plateGrid.setAdapter(this.plateAdapter);
			return;
		}
		ResourcePaginatedList plateListLoader = new ResourcePaginatedList("http://api.service.example/api/forum/forumlist", true, true, false, false);
		// Requests up to 50 plates per page with type "0". The loading hint is shown before
		// reload() starts the request.
		plateListLoader.setPageSize(50);
		plateListLoader.putParam("type", String.valueOf(0));
		plateListLoader.addCallback(new SelectPlateListCallback(this, plateListLoader));
		plateListLoader.addListener(new SelectPlateErrorListener(this));
		this.loadingHint.setVisibility(View.VISIBLE);
		plateListLoader.reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
