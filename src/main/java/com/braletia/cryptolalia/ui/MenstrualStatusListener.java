/*
 * Shows MenstrualActivity's current cycle phase: status 1, 2 and 3 select the safe, fertile and
 * period labels, each with its own color.
 */
package com.braletia.cryptolalia.ui;

import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ProgressListener;

final class MenstrualStatusListener
        implements ProgressListener {
    final MenstrualActivity activity;

    MenstrualStatusListener(MenstrualActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int status) {
        // Looked up again on every call, so the view must exist in the activity's current layout.
        TextView whatStatusView = (TextView) activity.findViewById(R.id.menstrual_tv_what_now);
        // Any other status leaves the previous text and color untouched.
        switch (status) {
            case 1:
                whatStatusView.setText("安全期");
                whatStatusView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_anquanqi_97c24d));

                break;
            case 2:
                whatStatusView.setText("易孕期");
                whatStatusView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_yiyunqi_ffa200));

                break;
            case 3:
                whatStatusView.setText("月经期");
                whatStatusView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_jingqi_ff6262));
                break;
        }

    }
}
