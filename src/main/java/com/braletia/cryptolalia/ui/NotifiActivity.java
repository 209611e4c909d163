/*
 * Two-tab notification screen: reply notifications at index 0 and system notifications at index 1.
 * Each tab is a NotifyListFragment, and its argument tells it which kind to show. Unread state
 * comes from CLApp's pending ids: id 1 marks tab 0 and id 2 marks tab 1. showBadge records the
 * mark in dotViews and posts a TabNewDotRunnable to draw it. clearBadge undoes both and removes
 * the id from CLApp. A receiver for the new-reply broadcast is registered and unregistered
 * together with the network receiver. When the screen was opened from a system notification,
 * finish also starts the splash screen.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;
import com.braletia.cryptolalia.fragment.BaseFragment;
import com.braletia.cryptolalia.fragment.NotifyListFragment;
import com.braletia.cryptolalia.fragment.NotifyType;
import com.braletia.cryptolalia.fragment.ShierBaseFragment;
import com.braletia.cryptolalia.view.TabEntry;
import com.braletia.cryptolalia.view.TabViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotifiActivity extends BaseActivity implements View.OnClickListener {

    TabViewPager tabPager;
    private TabPagerAdapter tabAdapter;
    private List<BaseFragment> fragments;
    /**
     * Both arrays are indexed by tab, 0 reply and 1 system, and hold two entries, one per tab.
     */
    ImageView[] badgeViews = new ImageView[2];
    View[] dotViews = new View[2];

    private boolean fromNotify = false;// 是否从系统通知栏消息启动

    /**
     * Holds this activity and is registered for "ACTION_MY_REPLY_HAD_NEW_DATA" in
     * registerNetworkReceiver.
     */
    private BroadcastReceiver newDataReceiver = new ReplyNotifyReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notify_activity);
        this.fromNotify = getIntent().getBooleanExtra("FORM_NOTIFY", false);
        // This calls the override below, so the new-data receiver is registered here too, before
        // the tabs exist.
        this.registerNetworkReceiver();
        tabPager = (TabViewPager) findViewById(R.id.viewpage_fragment);
        tabPager.setPagerId(100006);

        View imageView = findViewById(R.id.iv_header_back);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_header_title)).setText("通知");

        Bundle replyNotifyArguments = new Bundle(); // 回复通知
        replyNotifyArguments.putString("NOTIFY_REPLY_LIST_FRAGMENT_TYPE", NotifyType.UserNotify.name());

        Bundle systemNotifyArguments = new Bundle(); // 系统通知
        systemNotifyArguments.putString("NOTIFY_REPLY_LIST_FRAGMENT_TYPE", NotifyType.SystemNotify.name());

        List<TabEntry> tabList = new ArrayList<>();
        // The order of the adds fixes the tab indices that badges rely on: reply tab 0, system tab
        // 1.
        tabList.add(new TabEntry(Objects.requireNonNull(tabPager), R.string.rb_top_notify_reply, (BaseFragment) Fragment.instantiate(activity, NotifyListFragment.class.getName(), replyNotifyArguments)));// 回复通知
        tabList.add(new TabEntry(Objects.requireNonNull(tabPager), R.string.rb_top_notify_system, (BaseFragment) Fragment.instantiate(activity, NotifyListFragment.class.getName(), systemNotifyArguments)));// 系统通知
        this.tabPager.populate(getSupportFragmentManager(), tabList);
        fragments = this.tabPager.getFragments();
        tabAdapter = this.tabPager.getPagerAdapter();
        // Runs after populate, so the tab buttons already exist.
        showUnreadBadges();
    }

    private void showUnreadBadges() {
        // The ids may be null, and any value other than 1 or 2 is ignored. For example, {2, 5}
        // gives a badge on tab 1 only.
        int[] pendingIds = CLApp.getInstance().getPendingIds();
        if (pendingIds != null) {
            for (int i = 0; i < pendingIds.length; i++) {
                if (pendingIds[i] == 1 || pendingIds[i] == 2) {
                    showBadge(pendingIds[i] - 1);
                }
            }
        }
    }

    private void showBadge(int idx) {
        RadioButton btn = tabPager.getTabButton(idx);
        // A non-null dotViews entry is what hasBadge reports. The badge itself is drawn 500 ms
        // later.
        dotViews[idx] = btn;
        CLApp.getInstance().getMainHandler().postDelayed(new TabNewDotRunnable(this, btn, idx), 500);
    }

    // Shows the badge of the given tab on the given activity.
    static void showTabBadge(NotifiActivity activity, int idx) {
        activity.showBadge(idx);
    }

    /**
     * Returns the index of the last fragment equal to the given one. If none matches it returns 0,
     * so an unknown fragment acts on the reply tab.
     */
    private int indexOfFragment(NotifyListFragment fragment) {
        int result = 0;
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment f = fragments.get(i);
            if (f.equals(fragment)) {
                result = i;
            }
        }
        return result;
    }

    public final boolean hasBadge(NotifyListFragment fragment) {
        int idx = indexOfFragment(fragment);
        return dotViews[idx] != null;
    }

    public final void clearBadge(NotifyListFragment notifyReplyListFragment) {
        int idx = indexOfFragment(notifyReplyListFragment);
        // Drops the badge record, removes any drawn badge view from the pager, then removes
        // pending id idx + 1 from CLApp. For example, tab 1 removes id 2, so showUnreadBadges will
        // not mark that tab again.
        dotViews[idx] = null;

        if (badgeViews[idx] != null) {
            tabPager.removeView(badgeViews[idx]);
            badgeViews[idx] = null;
        }
        CLApp.getInstance().removeId(idx + 1);
    }

    @Override
    public final void onNetworkAvailable() {
        // tabAdapter is set at the end of onCreate, so an earlier callback returns here.
        if (tabAdapter == null) {
            return;
        }
        for (BaseFragment fragment : this.fragments) {
            fragment.refresh();
        }
    }

    @Override
    protected final void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_MY_REPLY_HAD_NEW_DATA");
        CLApp.getInstance().registerAppReceiver(intentFilter, newDataReceiver);
        // The app-level receiver is registered before the base network receiver.
        super.registerNetworkReceiver();
    }

    @Override
    public void finish() {
        super.finish();
        // Starts SplashActivity only when the "FORM_NOTIFY" extra was true at creation.
        if (fromNotify) {
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected final void unregisterNetworkReceiver() {
        // Unregisters through CLApp's unregisterReceiverSafely, then calls the base class.
        CLApp.getInstance().unregisterReceiverSafely(newDataReceiver);
        super.unregisterNetworkReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only pages that are ShierBaseFragment get release; the receivers are unregistered after
        // that.
        if (this.fragments != null) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof ShierBaseFragment) {
                    ((ShierBaseFragment) fragment).release();
                }
            }
        }
        this.unregisterNetworkReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, only the page currently shown gets onShow.
        if (tabAdapter != null) {
            BaseFragment current = tabAdapter.getCurrentFragment();
            if (current != null) {
                current.onShow();
            }
        }
    }
}
