/*
 * Sizes the rules image of IntegralDescriptionActivity after it loads. A null result shows a
 * centered placeholder. Otherwise the height is set so that the image, stretched across the
 * screen's smaller side, keeps its aspect ratio.
 */
package com.braletia.cryptolalia.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ResultListener;

final class IntegralImageLoadListener
        implements ResultListener {
    final IntegralDescriptionActivity activity;

    IntegralImageLoadListener(IntegralDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadSuccess(Object drawable) {
        if (null == drawable) {
            activity.rulesImage.setImageResource(R.drawable.common_null_data);
            activity.rulesImage.setScaleType(ImageView.ScaleType.CENTER);
            return;
        }

        // The bitmap is read back from the ImageView, not from the argument, so the drawable must
        // already be set on the view.
        Bitmap bitmap = ((BitmapDrawable) activity.rulesImage.getDrawable()).getBitmap();
        int rulesImageHeight = bitmap.getHeight();
        float radio = (float) bitmap.getWidth() / rulesImageHeight;

        // Example: a 500x1000 bitmap gives a ratio of 0.5; with a minimum screen size of 720, the
        // height becomes 1440.
        activity.rulesImage.getLayoutParams().height = (int) (CLApp.getInstance()
                .getMinScreenSize() / radio);
        activity.rulesImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
