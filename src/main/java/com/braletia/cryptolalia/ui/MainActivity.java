/*
 * Hosts the main screen: five bottom radio buttons, each mapped through its view id (as a string
 * tag) to a fragment in a TabManager, plus a header title, a publish button and badge icons.
 * selectTab is the path every tab switch takes: it records the click, asks TabManager to switch,
 * then updates the title, badges, button checks and publish visibility. A receiver for new-data
 * broadcasts is registered in onCreate and removed in onDestroy, together with the base network
 * receiver. The current tab id is saved with instance state and selected again on recreation, the
 * back key needs two presses to exit, and activity results are forwarded to the current fragment.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.chat.TabManager;
import com.braletia.cryptolalia.db.ClickTracker;
import com.braletia.cryptolalia.db.NotificationHelper;
import com.braletia.cryptolalia.db.UpdateChecker;
import com.braletia.cryptolalia.fragment.ArticleListFragment;
import com.braletia.cryptolalia.fragment.MorePagerFragment;
import com.braletia.cryptolalia.fragment.PlateListFragment;
import com.braletia.cryptolalia.fragment.PlateType;
import com.braletia.cryptolalia.fragment.ShierType;
import com.braletia.cryptolalia.fragment.SimpleFragment;
import com.braletia.cryptolalia.fragment.WeiguanFragment;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主界面Activity,通过底部标签切换页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same object as this, set in onCreate and used wherever an Activity or Context is needed.
     */
    private Activity activity;

    /**
     * Update checker singleton; it is given this context in onCreate before checkUpdate can run.
     */
    private UpdateChecker updateManager;

    //标签
    private final String navTitleKey = "NAV_TITLE";

    //保存最后屏幕类似tag信息
    private final String currentTabKey = "CURRENT_TAB";

    TabManager tabHost;
    /**
     * The five bottom RadioButtons in layout order; initViews refills the list and selectTab walks
     * it to set their checked state.
     */
    private List tabButtons = new ArrayList();

    private ImageView badgeView;
    //Layout节点
    private RelativeLayout rootLayout;

    private TextView titleView;

    /**
     * New-data badge, exposed to other code through hideNewDataIcon and isNewDataIconVisible.
     */
    View newDataIcon;

    /**
     * Badge on the More tab; it is hidden the first time the More tab is opened while the badge
     * shows.
     */
    View newReplyIcon;

    private View publishButton;

    /**
     * Records each tab id passed to selectTab.
     */
    private ClickTracker tabStateManager;
    PreferenceHelper preferences;

    /**
     * Receives the three actions added in registerNetworkReceiver.
     */
    private BroadcastReceiver newDataReceiver = new MainActivityBroadcastReceiver(this);

    /**
     * resId is a bottom button's view id, which also serves as the tab tag added in initTabs.
     * Every UI update below runs only when switchTab returns true, so a failed switch leaves the
     * title, badges and buttons unchanged.
     */
    private void selectTab(int resId) {
        tabStateManager.recordClick(resId);

        if (tabHost.switchTab(String.valueOf(resId))) {
            //修改标题
            if (resId != R.id.activity_group_radioButton1) {
                // The title comes from the NAV_TITLE argument stored with the tab; for
                // radioButton1 the header keeps the title that was already shown.
                String title = tabHost.getCurrentArgs().getString(navTitleKey);
                titleView.setText(title);
            }

            //更多标签
            if (resId == R.id.activity_group_radioButton4) {
                // The preference is written only when the badge was actually visible, and
                // initViews reads it on later launches to decide whether the badge shows.
                boolean newReplyIsVisibility = newReplyIcon != null && newReplyIcon.getVisibility() == View.VISIBLE;
                if (newReplyIsVisibility && newReplyIcon != null) {
                    newReplyIcon.setVisibility(View.GONE);
                    preferences.putBoolean("is_click_tab_more", true);
                }
            }

            //社区版块
            if (resId == R.id.activity_group_radioButton3) {
                // The null check makes this a no-op when no badge view has been set.
                if (badgeView != null) {
                    rootLayout.removeView(badgeView);
                }
            }

            //修改按钮状态
            Iterator iterator = tabButtons.iterator();
            // Afterwards only the button whose id equals resId is checked.
            while (iterator.hasNext()) {
                RadioButton button = (RadioButton) iterator.next();
                //选择当前标签
                if (button.getId() == resId) {
                    button.setChecked(true);
                    continue;
                }
                //取消其他标签
                button.setChecked(false);
            }

            // Publish is shown only on tabs 0 and 1; for example, selecting radioButton3 hides it.
            if (R.id.activity_group_radioButton2 == resId
                    || R.id.activity_group_radioButton3 == resId
                    || R.id.activity_group_radioButton4 == resId) {

                this.setPublishVisible(false);
            } else {
                this.setPublishVisible(true);
            }
        }
    }

    private void setPublishVisible(boolean visible) {
        if (visible) {
            //显示发布标签
            publishButton.setVisibility(View.VISIBLE);
        } else {
            //隐藏发布标签
            publishButton.setVisibility(View.GONE);
        }
    }

    /**
     * Finds and wires the bottom buttons, badges and header views; it must run after
     * setContentView and after preferences is assigned, because it reads preferences.
     */
    private void initViews() {
        tabButtons.clear();

        //初始化底部的button
        RadioButton NavBar1 = (RadioButton) findViewById(R.id.activity_group_radioButton0);
        RadioButton NavBar2 = (RadioButton) findViewById(R.id.activity_group_radioButton1);
        RadioButton NavBar3 = (RadioButton) findViewById(R.id.activity_group_radioButton2);
        RadioButton NavBar4 = (RadioButton) findViewById(R.id.activity_group_radioButton3);
        RadioButton NavBar5 = (RadioButton) findViewById(R.id.activity_group_radioButton4);

        //注册button的点击事件
        NavBar1.setOnClickListener(this);
        NavBar2.setOnClickListener(this);
        NavBar3.setOnClickListener(this);
        NavBar4.setOnClickListener(this);
        NavBar5.setOnClickListener(this);

        //保持在容器中的数据使后面查询和操作方便
        tabButtons.add(NavBar1);
        tabButtons.add(NavBar2);
        tabButtons.add(NavBar3);
        tabButtons.add(NavBar4);
        tabButtons.add(NavBar5);

        newDataIcon = findViewById(R.id.main_new_data_iv);
        newReplyIcon = findViewById(R.id.main_new_reply_iv);
        publishButton = findViewById(R.id.iv_header_publish);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(this);

        //标题栏的标题
        titleView = (TextView) findViewById(R.id.tv_header_title);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_main);
        loadingView = findViewById(R.id.pb_header_loading);

        boolean isClickMore = preferences.getBoolean("is_click_tab_more", false);
        int app_id = preferences.getInt("push_app_id", 0);
        boolean goodsIsClick = PreferenceHelper.getInstance(activity).getBoolean("COMMODITY_HAS_CLICK", false);
        // The More badge stays hidden only when COMMODITY_HAS_CLICK is true and either no push app
        // id is stored (0) or More was already clicked; for example, app_id 5 with isClickMore
        // false shows it.
        if ((app_id == 0 || isClickMore) && goodsIsClick) {
        } else {
            newReplyIcon.setVisibility(View.VISIBLE);
        }
    }

    //初始化界面
    private void initTabs() {
        // Each tab is keyed by its button id as a string, so selectTab and onSaveInstanceState can
        // convert between tag and id; a new Bundle for each tab keeps the arguments of one
        // fragment out of another.
        tabHost = new TabManager(this, R.id.realtab_content);
        Bundle arguments = new Bundle();
        arguments.putString("SHIER_TYPE_KEY", ShierType.ChoicenessData.name());
        arguments.putString(navTitleKey, getResources().getString(R.string.title_new));
        tabHost.addTab(String.valueOf(R.id.activity_group_radioButton0), SimpleFragment.class, arguments);

        arguments = new Bundle();
        arguments.putString(navTitleKey, getResources().getString(R.string.title_hot));
        tabHost.addTab(String.valueOf(R.id.activity_group_radioButton1), WeiguanFragment.class, arguments);

        arguments = new Bundle();
        arguments.putString(navTitleKey, getResources().getString(R.string.title_article));
        tabHost.addTab(String.valueOf(R.id.activity_group_radioButton2), ArticleListFragment.class, arguments);

        arguments = new Bundle();
        arguments.putString(navTitleKey, getResources().getString(R.string.title_community));
        arguments.putString("PLATE_FRAGMENT_TYPE", PlateType.UserJoinPlate.name());
        arguments.putBoolean("IS_LOGIN_USER", true);
        tabHost.addTab(String.valueOf(R.id.activity_group_radioButton3), PlateListFragment.class, arguments);

        arguments = new Bundle();
        arguments.putString(navTitleKey, getResources().getString(R.string.title_more));
        tabHost.addTab(String.valueOf(R.id.activity_group_radioButton4), MorePagerFragment.class, arguments);

        // Starting on the first tab is what sets the initial title, checked button and publish
        // visibility.
        selectTab(R.id.activity_group_radioButton0);
    }

    public final void hideNewDataIcon() {
        if (newDataIcon != null) {
            newDataIcon.setVisibility(View.GONE);
        }
    }

    public final boolean isNewDataIconVisible() {
        return newDataIcon != null && newDataIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * Resumes the tab fragments when connectivity returns; the null check covers a callback that
     * arrives before initTabs.
     */
    @Override
    public final void onNetworkAvailable() {
        super.onNetworkAvailable();

        if (tabHost != null)
            tabHost.resumeFragments();
    }

    /**
     * Registers the app-level receiver for new-data and push-icon actions, then the base network
     * receiver; unregisterNetworkReceiver removes both.
     */
    @Override
    protected final void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_HAVE_NEW_DATA");
        intentFilter.addAction("ACTION_MY_REPLY_HAD_NEW_DATA");
        intentFilter.addAction("action_open_push_icon");
        CLApp.getInstance().registerAppReceiver(intentFilter, newDataReceiver);
        super.registerNetworkReceiver();
    }

    @Override
    protected final void unregisterNetworkReceiver() {
        CLApp.getInstance().unregisterReceiverSafely(newDataReceiver);
        super.unregisterNetworkReceiver();
    }

    /**
     * Forwards every result to the fragment of the current tab, so the visible fragment receives
     * results for activities started from this host.
     */
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);

        tabHost.getCurrentFragment().onActivityResult(arg0, arg1, arg2);
    }

    //-- 切换tab
    public void onClick(View object) {
        //快速点击屏蔽功能
        if (ClickGuard.isFastClick() && object.getId() == R.id.iv_header_publish) {
            return;
        }
        // Only the publish button is throttled by the fast-click check above; taps on the tab
        // buttons always reach selectTab.
        switch (object.getId()) {
            case R.id.iv_header_publish:
                //----判断登录
                CLApp app = CLApp.getInstance();
                // When isLoggedIn() is false, the login screen opens instead of
                // PublishActivity.
                if (!app.isLoggedIn()) {
                    LoginActivity.start(activity);
                    return;
                }
                // Reached only when logged in; PublishActivity receives INTENT_KEY_1 set to 1.
                Intent intent = new Intent();
                intent.setClass(activity, PublishActivity.class);
                intent.putExtra("INTENT_KEY_1", 1);
                activity.startActivity(intent);
                return;

            case R.id.activity_group_radioButton0:
            case R.id.activity_group_radioButton1:
            case R.id.activity_group_radioButton2:
            case R.id.activity_group_radioButton3:
            case R.id.activity_group_radioButton4:
                selectTab(object.getId());
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        preferences = PreferenceHelper.getInstance(this);
        updateManager = UpdateChecker.getInstance();
        updateManager.setContext(this);

        tabStateManager = ClickTracker.getInstance();

        //注册网络监听
        registerNetworkReceiver();

        // The update check runs only when online and once the stored UPDATE_INTERVAL time has
        // passed. A missing value defaults to now, so the check runs on first launch. Offline, a
        // network-error task is posted instead.
        if (NetworkUtils.isNetworkAvailable()) {
            //检查更新
            long UPDATE_INTERVAL = preferences.getLong("UPDATE_INTERVAL", System.currentTimeMillis());
            // For example, a stored value of 1000 with now at 999 skips the check, while now at
            // 1000 or later runs it.
            boolean islongtime = System.currentTimeMillis() >= UPDATE_INTERVAL;
            if (islongtime) {
                updateManager.checkUpdate();
            }
        } else {
            CLApp.getInstance().getMainHandler().post(new MainActivityNetworkErrorTask(this));
        }

        //设置视图界面
        setContentView(R.layout.activity_main);
        // initViews must run before initTabs, because the selectTab call inside initTabs uses
        // titleView, tabButtons and publishButton.
        initViews();
        initTabs();

        //广播启动app
        BroadcastSender.sendStartApp();

        //在异常中断后，恢复最后的屏幕界面
        if (savedInstanceState != null) {
            // A value of 0 means no tab was saved; otherwise the views and tabs are built again
            // and the saved tab is selected.
            int tab = savedInstanceState.getInt(currentTabKey);
            if (tab != 0) {
                initViews();
                initTabs();
                selectTab(tab);
            }
        }
    }

    protected void onDestroy() {
        // Receivers are removed and fragments paused before the exit broadcast is sent.
        unregisterNetworkReceiver();

        if (tabHost != null)
            tabHost.pauseFragments();

        BroadcastSender.sendExitApp();
        super.onDestroy();
    }


    //处理两次点击退出问题
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // A back press that ClickGuard does not report as fast shows a toast and consumes the key;
        // one it reports as fast falls through to the default handling, which leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean fastClick = ClickGuard.isFastClick();
            if (!fastClick) {
                ToastUtil.getInstance(activity).show("再点一次退出");
                flag = true;
            } else
                flag = super.onKeyDown(keyCode, event);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    protected void onResume() {
        super.onResume();

        // Cancels a notification each time the screen comes back to the foreground.
        NotificationHelper.getInstance(this).cancel2();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // The tag is the tab's button id in string form, stored as an int and read back in
        // onCreate; an empty tag saves nothing.
        String currentTag = tabHost.getCurrentTag();
        if (outState != null) {
            if (!TextUtils.isEmpty(currentTag)) {
                outState.putInt(currentTabKey, Integer.valueOf(currentTag));
            }
        }
        super.onSaveInstanceState(outState);
    }

}
