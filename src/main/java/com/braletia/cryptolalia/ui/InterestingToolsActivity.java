/*
 * Menu screen with two tool entries and a header back button. Each accepted click is recorded by
 * ClickTracker under the view id, then either finishes this screen or opens MenstrualActivity or
 * BabyForecastActivity. start() launches it with FLAG_ACTIVITY_NEW_TASK so any Context can call
 * it.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.db.ClickTracker;
import com.braletia.cryptolalia.util.ClickGuard;

public class InterestingToolsActivity extends BaseActivity implements
		View.OnClickListener {
	private View backView;
	private TextView titleText;

	public static void start(Context context) {
		Intent i = new Intent(context, InterestingToolsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_interesting_tool);
		backView = findViewById(R.id.iv_header_back);
		backView.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.tv_header_title);
		titleText.setText("趣味工具");
		backView.setOnClickListener(this);
		findViewById(R.id.interesting_tool_tv_anquanqi)
				.setOnClickListener(this);
		findViewById(R.id.interesting_tool_tv_baby_forecast)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Too-fast clicks are dropped silently, before recording, so rejected taps are never
		// counted.
		if (ClickGuard.isFastClick()) {
			return;
		}
		Intent i = null;
		int id = v.getId();
		// Recorded before the switch, so back clicks are counted as well.
		ClickTracker.getInstance().recordClick(id);
		switch (id) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.interesting_tool_tv_anquanqi:
			i = new Intent(this, MenstrualActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		case R.id.interesting_tool_tv_baby_forecast:
			i = new Intent(this, BabyForecastActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		}
	}

}
