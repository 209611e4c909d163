/*
 * Handles the reply to an unbind request from MyProfileActivity. status, fixed at construction,
 * names the channel: 1 resets xinlangView and 2 resets txView to the bind state, matching
 * MyProfileBindListener's channel numbers. The loading flag and header spinner are cleared on
 * error and on every result.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.account.callback.Callback;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class MyProfileUnbindListener
        implements Callback {
    /**
     * Chosen by the caller when the request starts; any value other than 1 or 2 changes no view.
     */
    private final int status;
    final MyProfileActivity activity;

    MyProfileUnbindListener(MyProfileActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void onError(int paramInt) {
        activity.loading = false;
        activity.findViewById(R.id.pb_header_loading).setVisibility(View.GONE);
    }

    @Override
    public final void onResult(Object paramObject) {
        BindSnsResult localBindSnsResult = (BindSnsResult) paramObject;
        activity.loading = false;
        activity.findViewById(R.id.pb_header_loading).setVisibility(View.GONE);
        // A nonzero code gives no message and leaves the views as they were.
        if (localBindSnsResult.code == 0) {
            ToastUtil.getInstance(activity.getApplicationContext()).show("解绑成功");
            switch (status) {
                case 1:
                    activity.xinlangView
                            .setBackgroundColor(this.activity.getResources()
                                    .getColor(R.color.color_tv_bind));
                    activity.xinlangView.setText("立即绑定");
                    // Clearing the tag drops the SnsBinding that MyProfileBindListener stored, so
                    // the view no longer holds a binding to unbind.
                    activity.xinlangView.setTag(null);
                    break;
                case 2:
                    activity.txView.setBackgroundColor(
                            this.activity.getResources()
                                    .getColor(R.color.color_tv_bind));
                    activity.txView.setText("立即绑定");

                    activity.txView.setTag(null);
                    break;
                default:
                    break;
            }
        }

    }
}
