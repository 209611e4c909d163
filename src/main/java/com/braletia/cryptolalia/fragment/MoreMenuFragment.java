/*
 * Builds the first page of the "more" pager: a menu whose rows open login, contacts, verification,
 * home, notification, password, commodity list, tools and settings screens, or share an invite.
 * Red badges mark the notification row and the commodity text. showBadge hands placement to a
 * delayed PushIconPlacer, and badgeViews maps each row to its badge view inside settingLayout. A
 * badge is removed from both the layout and the map when its row is tapped or its screen returns.
 * The reply receiver registered in createView adds the notification badge on each reply broadcast,
 * and onDestroy unregisters it.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.db.ClickTracker;
import com.braletia.cryptolalia.ui.CommodityListActivity;
import com.braletia.cryptolalia.ui.InterestingToolsActivity;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.ui.NotifiActivity;
import com.braletia.cryptolalia.ui.RecentContactsActivity;
import com.braletia.cryptolalia.ui.SettingActivity;
import com.braletia.cryptolalia.ui.SettingPasswordActivity;
import com.braletia.cryptolalia.ui.UserHomeActivity;
import com.braletia.cryptolalia.ui.UserVerfiyActivity;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MoreMenuFragment extends ShierBaseFragment implements
        View.OnClickListener {

    /**
     * Request codes for the two screens started for a result. handleActivityResult matches on
     * them, and the results reach this page because MorePagerFragment forwards results to its
     * pages.
     */
    private final int requestNotifi = 10;
    private final int requestBuy = 11;
    /**
     * The key is the row a badge belongs to (notifiRow or buyText) and the value is the badge view
     * inside settingLayout. Every removal checks for the key before taking the view out of
     * settingLayout.
     */
    Map badgeViews = new HashMap();
    View notifiRow;
    private TextView buyText;
    private PreferenceHelper preferences;
    private View rootView;
    private View msgRow;
    private View verifyRow;
    private View myHomeRow;
    private View passwordRow;
    private View settingRow;
    private View inviteRow;
    /**
     * Held in a field so that onDestroy unregisters the same instance that createView registered.
     */
    private BroadcastReceiver replyReceiver = new MoreReplyReceiver(this);
    RelativeLayout settingLayout;

    @Override
    protected final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_more_page1, null);
        preferences = PreferenceHelper.getInstance(getActivity());

        settingLayout = (RelativeLayout) rootView
                .findViewById(R.id.layout_setting);
        msgRow = rootView.findViewById(R.id.more_msg_lay);
        verifyRow = rootView.findViewById(R.id.more_verify_lay);
        myHomeRow = rootView.findViewById(R.id.more_my_home_lay);
        notifiRow = rootView.findViewById(R.id.more_notifi_lay);
        passwordRow = rootView.findViewById(R.id.more_password_lay);
        settingRow = rootView.findViewById(R.id.more_seting_lay);
        inviteRow = rootView.findViewById(R.id.more_invite_lay);
        rootView.findViewById(R.id.more_interesting_tools).setOnClickListener(this);
        buyText = (TextView) rootView.findViewById(R.id.more_buy_lay2);

        buyText.setOnClickListener(this);
        inviteRow.setOnClickListener(this);
        msgRow.setOnClickListener(this);
        verifyRow.setOnClickListener(this);
        myHomeRow.setOnClickListener(this);
        notifiRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        settingRow.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MY_REPLY_HAD_NEW_DATA");
        CLApp.getInstance().registerAppReceiver(filter, replyReceiver);
        // The notification badge is requested when any pending id is 1 or 2.
        int pendingIds[] = CLApp.getInstance().getPendingIds();
        if (pendingIds != null) {
            for (int i = 0; i < pendingIds.length; i++) {
                if (pendingIds[i] == 1 || pendingIds[i] == 2) {
                    showBadge(context, settingLayout, notifiRow);
                }
            }
        }
        // The commodity badge is requested until the preference COMMODITY_HAS_CLICK is true; a
        // missing key counts as false.
        if (!preferences.getBoolean("COMMODITY_HAS_CLICK", false)) {
            showBadge(context, settingLayout, buyText);
        }

        return rootView;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Returning from NotifiActivity re-reads the pending ids and drops the badge only when
        // neither 1 nor 2 remains. For example, pending ids {3} remove it and {2, 3} keep it.
        if (requestCode == requestNotifi) {

            int pendingIds[] = CLApp.getInstance().getPendingIds();
            boolean pushState = false;

            if (pendingIds != null) {
                for (int i = 0; i < pendingIds.length; i++) {
                    if (pendingIds[i] == 1 || pendingIds[i] == 2) {
                        pushState = true;
                    }
                }
            }

            if (pushState == false && badgeViews.get(notifiRow) != null) {
                ViewGroup parent = settingLayout;
                parent.removeView((View) badgeViews.get(notifiRow));
                badgeViews.remove(notifiRow);
            }
        }
        else if (requestCode == requestBuy) {
            if (badgeViews.get(buyText) != null) {
                ViewGroup parent = settingLayout;
                parent.removeView((View) badgeViews.get(buyText));
                badgeViews.remove(buyText);
            }
        }
    }

    /**
     * Called from createView and from MoreReplyReceiver with settingLayout as the host layout and
     * the row to mark.
     */
    public final void showBadge(Context context, RelativeLayout layout,
                                View viewParent) {
        // show the badge after a short delay
        Runnable runnable = new PushIconPlacer(this, viewParent, context, layout);
        // The placement runs later on the main handler, so it is not part of the caller's stack.
        CLApp.getInstance().getMainHandler().postDelayed(runnable, 500);
    }
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before tracking or navigation.
        if (ClickGuard.isFastClick()) return;
        int viewId = v.getId();
        // Every accepted tap is recorded by view id, including ids that reach the default branch.
        ClickTracker.getInstance().recordClick(viewId);
        Intent intent = null;
        switch (viewId) {
            case R.id.more_msg_lay:
                // When isLoggedIn() returns false, this row opens LoginActivity instead of
                // the contacts screen.
                if (!CLApp.getInstance().isLoggedIn()) {
                    LoginActivity.start(context);
                } else {
                    startActivity(new Intent(getActivity(), RecentContactsActivity.class));
                }
                break;
            // Verification, notifications and password need a login. The first two open
            // LoginActivity, while the password row only shows a toast.
            case R.id.more_verify_lay:
                if (!CLApp.getInstance().isLoggedIn()) {
                    LoginActivity.start(context);
                    return;
                }
                intent = new Intent();
                intent.setClass(context, UserVerfiyActivity.class);
                context.startActivity(intent);
                break;
            // The home row has no login check and is the only one that adds
            // FLAG_ACTIVITY_NEW_TASK.
            case R.id.more_my_home_lay:
                intent = new Intent();
                intent.setClass(context, UserHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                break;
            case R.id.more_notifi_lay:
                if (!CLApp.getInstance().isLoggedIn()) {
                    LoginActivity.start(context);
                    return;
                }
                // The badge is cleared on the tap itself, so it is gone even before NotifiActivity
                // returns.
                if (badgeViews.get(notifiRow) != null) {
                    ViewGroup parent = settingLayout;
                    parent.removeView((View) badgeViews.get(notifiRow));
                    badgeViews.remove(notifiRow);
                }
                intent = new Intent();
                intent.setClass(context, NotifiActivity.class);
                // Started from the host activity with requestNotifi, so the result comes back
                // through MorePagerFragment into handleActivityResult here.
                getActivity().startActivityForResult(intent, requestNotifi);
                break;
            case R.id.more_password_lay:
                if (!CLApp.getInstance().isLoggedIn()) {
                    ToastUtil.getInstance(CLApp.getInstance()).show(R.string.no_login);
                    return;
                }
                intent = new Intent();
                intent.setClass(context, SettingPasswordActivity.class);
                context.startActivity(intent);
                break;
            case R.id.more_invite_lay:
                // Shares with the session's current user and an empty second argument.
                SocialManager.getInstance(context).shareResource(SessionManager.getInstance(context).getUser(),"");
                break;
            case R.id.more_buy_lay2:
                intent = new Intent();
                intent.setClass(context, CommodityListActivity.class);
                // With requestBuy, the result makes handleActivityResult remove the commodity
                // badge.
                getActivity().startActivityForResult(intent, requestBuy);
                break;
            case R.id.more_interesting_tools:
                InterestingToolsActivity.start(getActivity());
                break;
            case R.id.more_seting_lay:

                intent = new Intent();
                intent.setClass(context, SettingActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in createView.
        CLApp.getInstance().unregisterReceiverSafely(replyReceiver);
    }



}
