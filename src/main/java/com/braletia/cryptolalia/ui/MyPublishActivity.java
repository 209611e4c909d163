/*
 * Hosts four tabbed pages of the current user's own content in a TabViewPager. The pages are a
 * ShierListFragment, two MyReplyFragment pages that differ only in their "type" argument, and a
 * DraftFragment for the current user. onCreate builds each fragment from its argument bundle,
 * hands them all to the pager, then caches the pager's adapter and fragment list. The network and
 * login-result callbacks use that cache to refresh or reset every page. The header buttons close
 * this screen or open the publishing screen.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;
import com.braletia.cryptolalia.fragment.BaseFragment;
import com.braletia.cryptolalia.fragment.DraftFragment;
import com.braletia.cryptolalia.fragment.MyReplyFragment;
import com.braletia.cryptolalia.fragment.ShierListFragment;
import com.braletia.cryptolalia.fragment.ShierType;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.view.TabEntry;
import com.braletia.cryptolalia.view.TabViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * startLogin sends this code to the login screen, and onActivityResult compares against it to
     * know that a result came back from login.
     */
    private final int requestCodeLogin = 10;// 登录
    private TabViewPager tabPager;
    private TabPagerAdapter tabAdapter;
    /**
     * Filled from the pager after populate in onCreate and null before that.
     */
    private List<BaseFragment> fragments;


    /**
     * Opens login for a result so that onActivityResult can reset all pages once the user has
     * logged in.
     */
    public final void startLogin() {
        LoginActivity.startForResult(this, requestCodeLogin);
    }

    @Override
    public final void onNetworkAvailable() {
        // The adapter is assigned only at the end of onCreate, so a network callback that arrives
        // earlier returns here. Once the adapter is set, fragments has been set in the same call.
        if (tabAdapter == null) {
            return;
        }
        for (BaseFragment fragment : this.fragments) {
            fragment.refresh();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCodeLogin) {
            // Only result code 200 from login resets the pages; any other result leaves them as
            // they are.
            if (resultCode == 200) {
                for (BaseFragment fragment : fragments) {
                    fragment.onReset();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickGuard reports as too fast are dropped, so a double tap cannot open two
        // publishing screens.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_header_publish_right:
                Intent intent = new Intent();
                intent.setClass(this, PublishActivity.class);
                // PublishActivity receives "INTENT_KEY_1" = 1; that screen decides what the value
                // means.
                intent.putExtra("INTENT_KEY_1", 1);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mypublish);

        this.tabPager = (TabViewPager) findViewById(R.id.viewpage_fragment);
        // The page limit is 4, the same as the number of tabs added below.
        this.tabPager.setPageLimit(4);
        this.tabPager.setPagerId(100005);
        ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.title_mypublish);

        View imageView = findViewById(R.id.iv_header_back);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);

        imageView = findViewById(R.id.iv_header_publish_right);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);

        // loadingView is a field inherited from BaseActivity.
        this.loadingView = findViewById(R.id.pb_header_loading);
        Bundle shierArguments = new Bundle();
        shierArguments.putString("SHIER_TYPE_KEY", ShierType.MyData.name());
        Bundle myCommentsArguments = new Bundle();
        // The comments and replies tabs share the same reply_type and differ only in "type": 1 for
        // comments and 2 for replies.
        myCommentsArguments.putInt("type", 1);
        myCommentsArguments.putInt("reply_type", MyReplyFragment.REPLY_TYPE_SHIER);
        Bundle myReplyArguments = new Bundle();
        myReplyArguments.putInt("type", 2);
        myReplyArguments.putInt("reply_type", MyReplyFragment.REPLY_TYPE_SHIER);
        Bundle draftArguments = new Bundle();
        // Drafts belong to the user who is current when the screen is created. A later login does
        // not rebuild this bundle; it only calls onReset on each fragment.
        draftArguments.putInt("userid", CLApp.getCurrentUserId());
        draftArguments.putInt("type", 1);

        List<TabEntry> tabList = new ArrayList<>();
        // The order of the adds sets the pager indices: 0 own list, 1 comments, 2 replies, 3
        // drafts.
        tabList.add(new TabEntry(Objects.requireNonNull(this.tabPager), R.string.rb_top_my_shier, (BaseFragment) Fragment.instantiate(this, ShierListFragment.class.getName(), shierArguments)));
        tabList.add(new TabEntry(Objects.requireNonNull(this.tabPager), R.string.rb_top_my_comment, (BaseFragment) Fragment.instantiate(this, MyReplyFragment.class.getName(), myCommentsArguments)));
        tabList.add(new TabEntry(Objects.requireNonNull(this.tabPager), R.string.rb_top_my_reply, (BaseFragment) Fragment.instantiate(this, MyReplyFragment.class.getName(), myReplyArguments)));
        tabList.add(new TabEntry(Objects.requireNonNull(this.tabPager), R.string.rb_top_my_draft, (BaseFragment) Fragment.instantiate(this, DraftFragment.class.getName(), draftArguments)));
        // Each tab button is 60dp wide, converted to pixels for this screen's density.
        this.tabPager.setTabWidth(ClickGuard.dpToPx(this, 60.0F));
        this.tabPager.populate(getSupportFragmentManager(), tabList);
        // Adapter and fragments can only be read after populate has created them.
        tabAdapter = tabPager.getPagerAdapter();
        fragments = tabPager.getFragments();
    }
}
