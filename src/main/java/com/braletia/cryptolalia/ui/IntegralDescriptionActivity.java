/*
 * Points-rules screen: one image is fetched from the server into an ImageView through
 * ItemViewHelper, with IntegralImageLoadListener told of the outcome, under a header whose back
 * button closes the activity. start() opens it from any Context, adding FLAG_ACTIVITY_NEW_TASK so
 * a context that is not an activity can launch it.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;

public class IntegralDescriptionActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView rulesImage;

	private TextView titleText;
	private View backView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the header back button has this listener, so that is the only case.
		case R.id.iv_header_back:
			finish();
			break;
		}
	}

	public static void start(Context context) {
		Intent i = new Intent(context, IntegralDescriptionActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jifen);
		rulesImage = (ImageView) findViewById(R.id.iv_jifen);
		String imageUrl = "http://api.app.example/api/about/jifen";
		IntegralImageLoadListener loadListener = new IntegralImageLoadListener(
				this);
		ItemViewHelper.loadNormalBitmap(rulesImage, imageUrl, null,
				loadListener);
		backView = findViewById(R.id.iv_header_back);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.tv_header_title);
		titleText.setText("积分规则");
	}

}
