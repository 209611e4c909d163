/*
 * Fills the account section of MyProfileActivity from a profile response. The email and phone
 * views each get their value as a tag and a matching label. Each social binding on channel 1 or 2
 * either hides its view or turns it into an unbind action. loading is cleared on both success and
 * error, and nothing is shown when code is nonzero.
 */
package com.braletia.cryptolalia.ui;

import android.text.TextUtils;
import android.view.View;

import com.braletia.account.callback.Callback;
import com.braletia.account.model.SnsBinding;
import com.braletia.account.parser.ProfileParser;
import com.braletia.cryptolalia.R;

import java.util.List;

final class MyProfileBindListener
        implements Callback {
    final MyProfileActivity activity;

    MyProfileBindListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int paramInt) {
        activity.loading = false;
    }

    @Override
    public final void onResult(Object paramObject) {
        ProfileParser localProfileParser = (ProfileParser) paramObject;
        activity.loading = false;
        if (localProfileParser.code == 0) {
            if (!TextUtils.isEmpty(localProfileParser.profile.getEmail())) {
                String email = localProfileParser.profile.getEmail();
                activity.emailView.setTag(email);
                // Email status 1 labels the view for changing the address; any other status
                // recolors it and marks it unverified.
                if (localProfileParser.profile.getEmailStatus() == 1) {
                    activity.emailView.setText("更换邮箱");
                } else {
                    activity.emailView.setTextColor(activity.getResources()
                            .getColor(R.color.color_tv_jihuo));
                    activity.emailView.setText("未验证");
                }
            }

            // An empty phone leaves the phone view as the layout set it.
            if (!TextUtils.isEmpty(localProfileParser.profile.getPhone())) {
                String phone = localProfileParser.profile.getPhone();
                this.activity.phoneView.setTag(phone);
                activity.phoneView.setText("更换手机");
            }

            List bindings = localProfileParser.profile.getBindings();
            if (!bindings.isEmpty()) {
                for (SnsBinding localSnsBinding : (List<SnsBinding>) bindings) {
                    // Channel numbers match the status values MyProfileUnbindListener uses: 1 for
                    // xinlangView and 2 for txView; other channels are ignored.
                    switch (localSnsBinding.channel) {
                        default:
                            break;
                        case 1:
                            // A primary binding hides the view, so it cannot be unbound here.
                            // Otherwise the binding object becomes the tag, which
                            // MyProfileUnbindListener sets back to null on success.
                            if (1 == localSnsBinding.primary) {
                                activity.xinlangView.setVisibility(View.GONE);
                            } else {
                                this.activity.xinlangView.setText("解除绑定");
                                this.activity.xinlangView.setTag(localSnsBinding);
                            }

                            break;
                        case 2:
                            if (1 == localSnsBinding.primary) {
                                activity.txView.setVisibility(View.GONE);
                            } else {
                                activity.txView.setTag(localSnsBinding);
                                activity.txView.setText("解除绑定");
                            }
                            break;
                    }
                }

            }
        }

    }
}
