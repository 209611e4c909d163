/*
 * Shows the reply page: a header with back button, title and menu arrow, a two-tab pager of
 * MyReplyFragment pages, and a popup menu that picks reply type 0 or 1. Picking a new type
 * retitles the header after the chosen item and broadcasts the type through BroadcastSender.
 * ReplyLoadingReceiver, registered in createView and unregistered in release, toggles the header's
 * progress bar. onReset reaches every tab page, while refresh reaches only the current one.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.ui.UserHomeActivity;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.view.TabEntry;
import com.braletia.cryptolalia.view.TabViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReplyFragment extends ShierBaseFragment implements View.OnClickListener {
    private TextView titleView;
    ImageView menuArrow;
    private PopupWindow replyMenu;
    private View popupView;
    private int replyType = 0; // 0 or 1, as picked in the popup menu
    private TabViewPager viewPager;
    private TabPagerAdapter tabAdapter;
    private List tabPages;
    View rootView;
    private BroadcastReceiver loadingReceiver = new ReplyLoadingReceiver(this);

    /**
     * Does nothing when the type is unchanged, so picking the current item sends no broadcast;
     * popupView must already exist, as it does after createView.
     */
    private void selectReplyType(int id, int type) {
        if (replyType != type) {
            replyType = type;
            TextView view = (TextView) popupView.findViewById(id);
            titleView.setText(view.getText().toString());
            BroadcastSender.sendReplyTypeChanged(replyType);
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DELETING");
        CLApp.getInstance().registerAppReceiver(filter, loadingReceiver);
        rootView = inflater.inflate(R.layout.layout_reply, null);
        rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
        menuArrow = (ImageView) rootView.findViewById(R.id.iv_header_title_menu);
        menuArrow.setOnClickListener(this);
        menuArrow.setVisibility(View.VISIBLE);
        titleView = (TextView) rootView.findViewById(R.id.tv_header_title);
        titleView.setOnClickListener(this);
        titleView.setText("事儿回复");
        viewPager = (TabViewPager) rootView.findViewById(R.id.viewpage_fragment);
        viewPager.setPagerId(100003);
        // The tabs differ only in "type", which is 1 for the my-reply tab and 2 for the reply-me
        // tab; both pass "isforum" 1.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("isforum", 1);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        bundle1.putInt("isforum", 1);
        List list = new ArrayList();
        list.add(new TabEntry(viewPager, R.string.rb_top_my_reply2, (BaseFragment) Fragment.instantiate(getActivity(),
                MyReplyFragment.class.getName(), bundle)));
        list.add(new TabEntry(viewPager, R.string.rb_top_reply_me, (BaseFragment) Fragment.instantiate(getActivity(),
                MyReplyFragment.class.getName(), bundle1)));
        viewPager.populate(getFragmentManager(), list);
        // Adapter and page list are read only after populate has filled the pager; onReset and
        // refresh skip their work while tabAdapter is still null.
        tabAdapter = viewPager.getPagerAdapter();
        tabPages = viewPager.getFragments();
        LayoutInflater inflaters = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflaters.inflate(R.layout.layout_my_reply_menu_popwindow, null);
        replyMenu = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background drawable with setOutsideTouchable and setFocusable lets a touch outside
        // close the popup, which fires ReplyMenuDismissListener.
        replyMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_reply_head_menu_bg));
        replyMenu.setOutsideTouchable(true);
        replyMenu.setAnimationStyle(android.R.style.Animation_Dialog);
        replyMenu.update();
        replyMenu.setTouchable(true);
        replyMenu.setFocusable(true);
        replyMenu.setOnDismissListener(new ReplyMenuDismissListener(this));
        popupView.findViewById(R.id.tv_reply_type_1).setOnClickListener(this);
        popupView.findViewById(R.id.tv_reply_type_2).setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void release() {
        CLApp.getInstance().unregisterReceiverSafely(loadingReceiver);
        super.release();
    }

    @Override
    public final void onReset() {

        if (tabAdapter != null) {
            Iterator iterator = this.tabPages.iterator();

            while (iterator.hasNext()) {
                BaseFragment baseFragment = (BaseFragment) iterator.next();
                baseFragment.onReset();
            }

        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // An open menu closes on every click, even one the fast-click check then rejects.
        if (replyMenu.isShowing()) {
            replyMenu.dismiss();
        }

        // A rejected fast click shows a toast and does nothing else.
        if (ClickGuard.isFastClick()) {
            Toast.makeText(context, R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
        } else {
            switch (viewId) {
                // The back button needs the host activity to be a UserHomeActivity.
                case R.id.iv_header_back:
                    ((UserHomeActivity) getActivity()).showMainFragment();
                    break;
                case R.id.tv_header_title:
                case R.id.iv_header_title_menu:
                    if (!replyMenu.isShowing()) {
                        // The arrow turns up as the menu opens; ReplyMenuDismissListener turns it
                        // down again.
                        menuArrow.setImageResource(R.drawable.my_reply_head_menu_up);
                        replyMenu.showAsDropDown(titleView);
                    }
                    break;
                // The two items map to types 0 and 1, the only values replyType takes.
                case R.id.tv_reply_type_1:
                    selectReplyType(R.id.tv_reply_type_1, 0);
                    break;
                case R.id.tv_reply_type_2:
                    selectReplyType(R.id.tv_reply_type_2, 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void refresh() {
        super.refresh();

        if (tabAdapter != null) {
            BaseFragment currentFragment = tabAdapter.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.refresh();
            }
        }
    }
}
