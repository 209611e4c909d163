/*
 * A button-like layout with a centred text label over an image that grows from the left edge to
 * show progress. Attributes are read once, at construction, by index from
 * StyleableIds.quadAttrIds. setMax must come first and after layout, because it records the
 * maximum and takes a snapshot of the current width and height. Before layout both are 0.
 * setProgress then sizes the image to the same fraction of that width.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.StyleableIds;

public class ProgressButton extends RelativeLayout {
	private Context context;
	private ImageView progressImage;
	private TextView label;
	private long maxProgress = 0;
	private int viewWidth = 0, viewHeight = 0;

	public ProgressButton(Context context) {
		super(context);
		this.context = context;
		this.applyAttributes(null);
	}

	public ProgressButton(Context context, AttributeSet as) {
		super(context, as);
		this.context = context;
		this.applyAttributes(as);
	}

	private void applyAttributes(AttributeSet as) {
		TypedArray typedArray = context.obtainStyledAttributes(as,
				StyleableIds.quadAttrIds);
		progressImage = new ImageView(context);

		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressImage.setLayoutParams(params);
		// Index 3 gives the progress image's background. When it is absent the id is 0, which
		// leaves the image without a background.
		int backgroundId = typedArray.getResourceId(3, 0);
		progressImage.setBackgroundResource(backgroundId);
		progressImage.setVisibility(View.GONE);

		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		label.setLayoutParams(labelParams);
		label.setTextSize(18);
		// Index 1 is the label colour, white by default; index 2 is the label text.
		int colorValue = typedArray.getColor(1, android.graphics.Color.WHITE);
		label.setTextColor(colorValue);

		String labelText = typedArray.getString(2);
		// Recycling before setLabel is fine, since the string has already been read out.
		typedArray.recycle();
		this.setLabel(labelText);

		// The image is added first so the label draws above it.
		this.addView(progressImage);
		this.addView(label);
	}

	public final void setProgress(long progress) {
		// A progress equal to the maximum changes nothing, so the image keeps the size from the
		// previous call.
		if (progress != maxProgress) {
			if (progressImage.getVisibility() != View.VISIBLE) {
				progressImage.setVisibility(View.VISIBLE);
			}

			float progressRatio = (float) progress / (float) maxProgress;

			// Below a tenth of the maximum, the image is shown but not resized. Example: with max
			// 200 and width 300, progress 10 gives 0.05 and returns, while progress 50 gives 0.25
			// and a 75 pixel wide image.
			if (progressRatio < 0.1) {
				return;
			}

			int progressWidth = (int) (progressRatio * viewWidth);
			// The new params have no rules, so the image sits at the top left with the height
			// recorded by setMax.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					progressWidth, viewHeight);
			progressImage.setLayoutParams(params);
		}
	}

	public final void setLabel(String labelText) {
		// Null and empty text both show an empty label.
		if (TextUtils.isEmpty(labelText)) {
			label.setText("");
		} else {
			label.setText(labelText);
		}
	}

	public final void setMax(long max) {
		maxProgress = max;
		viewWidth = getWidth();
		viewHeight = getHeight();
	}
}
