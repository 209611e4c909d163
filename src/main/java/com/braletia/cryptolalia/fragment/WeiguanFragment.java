/*
 * Hosts one ShierListFragment tab per tag fetched from the tag-list endpoint, and lets the header
 * title switch the tabs between three sort types. The first onShow loads the tags through a
 * ResourcePaginatedList; its TagLoadListener calls setupTabs, and its error handlers show a retry
 * view. The header title and menu icon belong to the hosting activity, and tapping them opens a
 * popup with the two unused sort types, which checkFirstCall applies. onLeave, onReset and onShow
 * pass the lifecycle on to the child tabs.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.FindTagItemRes;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.view.PagerType;
import com.braletia.cryptolalia.view.TabEntry;
import com.braletia.cryptolalia.view.TabViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 按标签分页展示列表，标题栏可切换排序方式
 */
public class WeiguanFragment extends ShierBaseFragment implements View.OnClickListener {
    private List fragments;
    private PopupWindow menuPopup;
    ImageView menuIcon;
    private View rootView;
    View loadingView;
    View emptyView;
    TextView emptyText;
    /**
     * Set by TagLoadListener only when a non-empty tag list arrives; while it is false, each
     * onShow starts a new load.
     */
    boolean loaded;
    TabPagerAdapter tabAdapter;
    private TabViewPager tabViewPager;
    ResourcePaginatedList tagList;
    private TextView titleView;

    /**
     * Makes key the current sort type. Its label goes on the title with key as the title's tag,
     * and the other two types fill the popup rows in insertion order. For example, key
     * MostCommentData puts NewData on row 1 and RandomData on row 2.
     */
    private void checkFirstCall(String key) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put(ShierType.NewData.name(), "最新事儿");
        map.put(ShierType.MostCommentData.name(), "最多评论");
        map.put(ShierType.RandomData.name(), "随机穿越");
        String remove = map.remove(key);
        titleView.setText(remove);
        titleView.setTag(key);
        Iterator iterator;
        TextView type1 = (TextView) menuPopup.getContentView().findViewById(R.id.tv_reply_type_1);
        TextView type2 = (TextView) menuPopup.getContentView().findViewById(R.id.tv_reply_type_2);
        // 剩下的两种类型放入弹出菜单
        for (iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            // The loop body runs once and takes two entries, which relies on exactly two types
            // being left after the remove.
            Map.Entry entry = (Map.Entry) iterator.next();
            type1.setText((CharSequence) entry.getValue());
            type1.setTag(entry.getKey());
            entry = (Map.Entry) iterator.next();
            type2.setText((CharSequence) entry.getValue());
            type2.setTag(entry.getKey());
            break;
        }
        // The visible tab switches at once through changeType, and then every ShierListFragment
        // records the type through setType.
        if (tabAdapter != null) {
            BaseFragment currentFragment = tabAdapter.getCurrentFragment();
            if (currentFragment != null) {
                ((ShierListFragment) currentFragment).changeType(ShierType.valueOf(key), false);
            }
        }
        if (fragments != null) {
            for (Iterator fragmentIterator = fragments.iterator(); fragmentIterator.hasNext(); ) {
                Fragment fragment = (Fragment) fragmentIterator.next();
                if (fragment instanceof ShierListFragment) {
                    ((ShierListFragment) (BaseFragment) fragment).setType(ShierType.valueOf(key));
                }
            }
        }
    }

    /**
     * Builds one ShierListFragment per FindTagItemRes through Fragment.instantiate, with the
     * NewData type, tag id and tag name as arguments. The pager's fragments and adapter are then
     * kept for checkFirstCall and the lifecycle methods.
     */
    void setupTabs(List list) {
        Bundle envirment;
        FindTagItemRes tagItem;
        ArrayList tabs;
        tabs = new ArrayList();
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            tagItem = (FindTagItemRes) iterator.next();
            envirment = new Bundle();
            envirment.putString("SHIER_TYPE_KEY", ShierType.NewData.name());
            envirment.putInt("SHIER_TAG_KEY", tagItem.id);
            envirment.putString("FRAGMENT_TAG_KEY", tagItem.tagName);
            // requireNonNull fails at once if createView has not set tabViewPager yet.
            tabs.add(new TabEntry(Objects.requireNonNull(tabViewPager), tagItem.tagName, (BaseFragment)
                    instantiate(getActivity(), com.braletia.cryptolalia.fragment.ShierListFragment.class.getName(),
                            envirment)));

        } while (true);
        tabViewPager.populate(getFragmentManager(), tabs);
        fragments = tabViewPager.getFragments();
        tabAdapter = tabViewPager.getPagerAdapter();
    }

    /**
     * Wires the activity's header title and menu icon to this fragment, so the activity layout has
     * to contain those ids.
     */
    @Override
    protected final View createView(LayoutInflater layoutInflater) {
        rootView = layoutInflater.inflate(R.layout.layout_weiguan, null);
        loadingView = rootView.findViewById(R.id.loading_indicator);
        emptyView = rootView.findViewById(R.id.rl_common_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);
        menuIcon = (ImageView) getActivity().findViewById(R.id.iv_header_title_menu);
        menuIcon.setOnClickListener(this);
        titleView = (TextView) getActivity().findViewById(R.id.tv_header_title);
        titleView.setOnClickListener(this);
        tabViewPager = (TabViewPager) rootView.findViewById(R.id.weiguan_viewpage_fragment);
        tabViewPager.setPagerId(100002);
        tabViewPager.setTabType(PagerType.TVP_FX_Type);
        tabViewPager.setPageLimit(5);
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R
                .layout.layout_my_reply_menu_popwindow, null);
        // The popup is outside-touchable and focusable, so a tap outside closes it, and
        // MenuDismissListener then resets the arrow icon.
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_reply_head_menu_bg));
        menuPopup.setOutsideTouchable(true);
        menuPopup.update();
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        menuPopup.setOnDismissListener(new MenuDismissListener(this));
        // Both popup rows report to onClick, which reads the sort key from the tag that
        // checkFirstCall set on the row.
        view.findViewById(R.id.tv_reply_type_1).setOnClickListener(this);
        view.findViewById(R.id.tv_reply_type_2).setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onLeave() {
        if (fragments != null) {
            for (Iterator iterator = fragments.iterator(); iterator.hasNext(); ) {
                Fragment fragment = (Fragment) iterator.next();
                if (fragment instanceof ShierBaseFragment) {
                    ((ShierBaseFragment) (BaseFragment) fragment).onLeave();
                }
            }
        }
        super.onLeave();
    }

    @Override
    public final void onReset() {
        // tabAdapter and fragments are assigned together in setupTabs, so checking the adapter
        // also guards the loop over fragments.
        if (tabAdapter != null) {
            for (Iterator iterator = fragments.iterator(); iterator.hasNext(); ((BaseFragment) iterator.next()).onReset()) {
            }
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        // While this page is hidden, the shared header menu icon is gone and the title takes no
        // taps; onShow restores both.
        menuIcon.setVisibility(View.GONE);
        titleView.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any click closes an open popup first, and a too-fast click then shows a toast instead of
        // acting.
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        if (ClickGuard.isFastClick()) {
            Toast.makeText(context, R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (id) {
            default:
                return;
            case R.id.tv_header_title:
            case R.id.iv_header_menu:
            case R.id.iv_header_title_menu:
                // A header tap opens the popup below the title and switches the icon to the up
                // arrow.
                if (!menuPopup.isShowing()) {
                    menuIcon.setImageResource(R.drawable.my_reply_head_menu_up);
                    menuPopup.showAsDropDown(titleView);
                    return;
                }
                break;
            case R.id.tv_reply_type_1:
                checkFirstCall((String) view.getTag());
                return;
            case R.id.tv_reply_type_2:
                checkFirstCall((String) view.getTag());
                return;
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        menuIcon.setVisibility(View.VISIBLE);
        titleView.setClickable(true);
        // Reapplies the current sort type on each show; on the first show the title has no tag, so
        // NewData is used.
        checkFirstCall(titleView.getTag() == null ? ShierType.NewData.name() : (String) titleView.getTag());
        // Until loaded is set, every show builds a new tag list and reloads it, and the listeners
        // then build the tabs or show the retry view.
        if (!loaded) {
            tagList = new ResourcePaginatedList("http://api.service.example/api/forum/taglist", false, true, false, true);
            tagList.addCallback(new TagLoadListener(this));
            tagList.addListener(new TagLoadErrorListener(this));
            tagList.reload();
            return;
        }
        if (tabAdapter != null) {
            BaseFragment currentFragment = tabAdapter.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.onShow();
            }
        }
    }
}
