/*
 * Builds the "more" page, with an integral description entry that can show a pushed app, an expert
 * entry and a boutique entry, each opening an activity on click. loadPushApp reads the pushed
 * app's id from preferences. It then either shows the cached json at once through checkFirstCall
 * or asks PushManager for the app, and PushAppCallback and PushIconReceiver lead back to the same
 * path. MoreIconPlacer places a badge beside the boutique entry at most once a day, and it shares
 * pushIconViews with onClick, which removes the badge on tap.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.db.AppLauncher;
import com.braletia.cryptolalia.db.ClickTracker;
import com.braletia.cryptolalia.db.PushManager;
import com.braletia.cryptolalia.model.App;
import com.braletia.cryptolalia.ui.BearingNoAnimationActivity;
import com.braletia.cryptolalia.ui.BoutiqueActivity;
import com.braletia.cryptolalia.ui.ExpertActivity;
import com.braletia.cryptolalia.ui.IntegralDescriptionActivity;
import com.braletia.cryptolalia.util.AppStatus;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import z.hol.net.download.AppDownloadManager;
import z.hol.net.download.AppDownloadTask;

public class MorePageFragment extends ShierBaseFragment implements View.OnClickListener {
    private View rootView;
    PreferenceHelper prefs;
    TextView integralDescription;
    private View boutiqueLayout;
    private View expertLayout;
    private App pushApp;
    /**
     * Id read from "push_app_id"; 0 means no pushed app, which loadPushApp and onClick both test.
     */
    private int pushId = 0;
    private AppDownloadManager downloadManager;
    private AppLauncher pushAppHelper;
    private RelativeLayout settingLayout;
    /**
     * Maps an anchor view to the badge ImageView added for it; MoreIconPlacer fills it and onClick
     * removes the boutique entry.
     */
    Map pushIconViews = new HashMap();
    private BroadcastReceiver pushReceiver = new PushIconReceiver(this);
    private boolean showBoutique;

    /**
     * An empty json is replaced by the cached one under "push_app_json-" plus pushId, which is the
     * case when PushAppCallback passes null. If parsing yields null, the view keeps its current
     * text and icon.
     */
    void checkFirstCall(String json) {
        if (TextUtils.isEmpty(json)) {
            json = prefs.getString("push_app_json-" + pushId, null);
        }

        pushApp = App.fromJson(json);

        if (pushApp != null) {
            ImageView view = new ImageView(getActivity());
            PushAppImageCallback callback = new PushAppImageCallback(this, view);
            // The global loadBitmapInWifi flag is cleared for this load; PushAppImageCallback sets
            // it back from the saved setting when its onLoadSuccess runs.
            CLApp.getInstance().loadBitmapInWifi = false;
            String iconUrl = pushApp.getIconUrl();
            ItemViewHelper.loadImageFromResource(view, iconUrl, R.drawable.push_app_default, callback);
            // Uses whatever drawable the ImageView holds right after the load call; the callback
            // sets the icon again once the image arrives.
            integralDescription.setCompoundDrawablesWithIntrinsicBounds(null, view.getDrawable(), null, null);
            integralDescription.setText(pushApp.getName());
        }
    }

    /**
     * Only a nonzero id does anything. Otherwise PushManager is asked with the id and "push_ver",
     * and the app shows only if checkFirstCall later finds json under the same key.
     */
    final void loadPushApp() {
        pushId = prefs.getInt("push_app_id", 0);

        if (pushId != 0) {
            String json = prefs.getString("push_app_json-" + pushId, null);

            if (!TextUtils.isEmpty(json)) {
                checkFirstCall(json);
            } else {
                PushManager.getInstance().pushAppWithCallback(pushId, prefs.getInt("push_ver", 0), new PushAppCallback(this));
            }
        }

    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_more_page2, null);
        prefs = PreferenceHelper.getInstance(getActivity());
        downloadManager = AppDownloadManager.a(getActivity());
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_setting);
        integralDescription = (TextView) rootView.findViewById(R.id.more_integral_description);
        boutiqueLayout = rootView.findViewById(R.id.more_boutique_lay2);
        expertLayout = rootView.findViewById(R.id.more_expert_lay);
        expertLayout.setOnClickListener(this);
        boutiqueLayout.setOnClickListener(this);
        integralDescription.setOnClickListener(this);
        // prefs and integralDescription must already be set here, since checkFirstCall uses both.
        loadPushApp();
        showBoutique = PreferenceHelper.getInstance(context).getBoolean(
                "SHOW_BOUTIQUE", false);
        boolean boutiqueIcon = PreferenceHelper.getInstance(context).getBoolean(
                    "SHOW_BOUTIQUE_ICO", false);
        // INVISIBLE rather than GONE, so the hidden entry still keeps its space in the layout.
        if (!showBoutique) {
            boutiqueLayout.setVisibility(View.INVISIBLE);
            }
        String savedDay = PreferenceHelper.getInstance(context).getString("SHOW_BOUTIQUE_ICO_DAY", "");
        // Both flags must be true and the stored day must differ from today. Today is saved at
        // once, so a second createView on the same day skips the badge.
        if (showBoutique && boutiqueIcon && !savedDay.equals(DateUtil.getToday())) {
                showPushIconDelayed(context, settingLayout, boutiqueLayout);
            PreferenceHelper.getInstance(context).putString("SHOW_BOUTIQUE_ICO_DAY", DateUtil.getToday());
            }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_open_push_icon");
        CLApp.getInstance().registerAppReceiver(filter, pushReceiver);

        return rootView;
    }

    /**
     * The pager that holds this page does not pass release on, so the receiver registered in
     * createView goes when the page is destroyed with its activity.
     */
    @Override
    public void onDestroy() {
        CLApp.getInstance().unregisterReceiverSafely(pushReceiver);
        super.onDestroy();
    }

    /**
     * Each call posts a fresh MoreIconPlacer 500 ms out; the placer's own checks keep one badge
     * per anchor.
     */
    public final void showPushIconDelayed(Context context, RelativeLayout
            linearLayout, View view) {
        MoreIconPlacer placer = new MoreIconPlacer(this, view, context, linearLayout);
        CLApp.getInstance().getMainHandler().postDelayed(placer, 500L);
    }

    @Override
    public void onClick(View v) {
        // A click that isFastClick flags is dropped before being recorded.
        if (!ClickGuard.isFastClick()) {
            int id = v.getId();
            ClickTracker.getInstance().recordClick(id);
            switch (id) {
                case R.id.more_integral_description:

                    // Until checkFirstCall has parsed an app, this entry opens
                    // IntegralDescriptionActivity.
                    if (pushId != 0 && pushApp != null) {
                        // An install state of 2 launches the package through one AppLauncher,
                        // created on first use and kept.
                        if (AppStatus.getInstallState(context, pushApp.getPackageName()) == 2) {
                            if (pushAppHelper == null)
                                pushAppHelper = new AppLauncher(context);

                            pushAppHelper.launchApp(pushApp.getPackageName());
                        } else {
                                // A result of 3 hands the task's file to installApk. Any other
                                // result opens BearingNoAnimationActivity with the app under "app"
                                // and the id under "push_id".
                                switch (downloadManager.i(pushId)) {
                                    case 3:
                                        AppDownloadTask task = (AppDownloadTask) downloadManager.h(pushId);
                                        AppStatus.installApk(context, task.j());
                                        break;
                                    default:
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("app", pushApp);
                                        bundle.putInt("push_id", pushId);
                                        BearingNoAnimationActivity.start(context, 1, bundle);
                                        break;
                                }
                        }
                    } else {
                        IntegralDescriptionActivity.start(getActivity());
                    }

                    break;
                case R.id.more_expert_lay:
                    Intent intent3 = new Intent();
                    intent3.setClass(context, ExpertActivity.class);
                    context.startActivity(intent3);
                    break;
                case R.id.more_boutique_lay2:
                        // The badge leaves both the layout and the map before BoutiqueActivity
                        // opens.
                        if (pushIconViews.get(boutiqueLayout) != null) {
                            settingLayout.removeView((View) pushIconViews.get(boutiqueLayout));
                            pushIconViews.remove(boutiqueLayout);
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, BoutiqueActivity.class);
                        context.startActivity(intent);
                    break;
                default:
            }
        }
    }

}
