/*
 * Runs after each plate list change for PlateListFragment. It hides the loading hint, ends
 * pull-to-refresh, marks loading done and picks the empty view and text. It asks ScrollToTopTask2
 * to scroll up when the list reports a change. It then replaces the stored plate table with the
 * loaded items and keeps the first page content for PlateRetryCallback to compare against.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

import java.util.ArrayList;
import java.util.List;

final class PlateListCallback implements ChangeListener {
    final PlateListFragment fragment;

    PlateListCallback(PlateListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onChanged() {
        if (fragment.loadingHint != null) {
            fragment.loadingHint.setVisibility(View.GONE);
        }
        fragment.refreshView.refreshFinished();
        fragment.loadFinished = true;
        // A missing or empty list shows the empty view. The empty text changes only on a
        // login-user page.
        if (fragment.paginatedList == null
                || fragment.paginatedList.getItemCount() == 0) {
            if (fragment.isLoginUser) {
                boolean networkIsAvailable = CLApp.getInstance().isLoggedIn();
                if (!networkIsAvailable) {
                    fragment.emptyText.setText(R.string.no_login);
                } else
                    fragment.emptyText.setText("你尚未加入圈子");
            }
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else
            fragment.emptyView.setVisibility(View.GONE);
        fragment.requesting = false;
        if (fragment.paginatedList.consumeListChanged()) {
            CLApp.getInstance().getMainHandler().post(new ScrollToTopTask2(fragment));
        }
//        将圈子列表存入数据库当中
        List<ForumPlateItemRes> plates= new ArrayList<ForumPlateItemRes>();
        // The table is cleared on every change, so a load with no items leaves it empty.
        ForumPlateRepository.getInstance(fragment.getHostContext()).clearPlateTable();
//        保存刷新完后的第一个页面内容，用来判断页面内容是否一致以确定是否弹出新的提示
        fragment.lastRefreshMark = fragment.paginatedList.firstPageContent;
        if (fragment.paginatedList != null && fragment.paginatedList.getItemCount() > 0) {
            for(int i =0 ; i < fragment.paginatedList.getItemCount(); i++) {
                Object item = fragment.paginatedList.getItem(i);
                // Only ForumPlateItemRes items are saved; items of other types are skipped.
                if(item instanceof ForumPlateItemRes) {
                    plates.add((ForumPlateItemRes) item);
                }
            }
            ForumPlateRepository.getInstance(fragment.getHostContext()).savePlates(plates);
            // Set only for the AllPlate page and only when items arrived.
            if(fragment.pageType == PlateType.AllPlate) fragment.preferences.putBoolean("FORUM_HAS_LOAD_ALL", true);
        }
    }
}
