/*
 * Handles an error response for PlateListFragment. Method a shows the error in a toast and ends
 * the loading and pull-to-refresh state. It then applies the same empty-view rules as
 * PlateListCallback but saves nothing. When the empty view is shown, it swaps in a retry text and
 * makes the view clickable, so a tap goes to PlateListFragment.onClick and reloads.
 */
package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class PlateErrorListener implements com.a.a.u {
   final PlateListFragment fragment;

    PlateErrorListener(PlateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.aa errorResponse) {
        ToastUtil.getInstance(fragment.context).showError(errorResponse);
        if (fragment.loadingHint != null)
            fragment.loadingHint.setVisibility(View.GONE);
        fragment.refreshView.refreshFinished();
        fragment.loadFinished = true;
        if (fragment.paginatedList == null
                || fragment.paginatedList.getItemCount() == 0) {
            if (fragment.isLoginUser) {
                // The flag holds the login state. Logged out shows the no-login text; logged in
                // shows the not-joined text.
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
            CLApp.getInstance().getMainHandler()
                    .post(new ScrollToTopTask2(fragment));
        }
		/*
		 * 请求圈子列表出错时显示错误提示，点击可重新请求
		 */
        if (fragment.emptyView.getVisibility() == View.VISIBLE) {
            // Any shown empty view ends up with this retry text, which overrides the text chosen
            // above.
            String errorMsg = fragment.getActivity().getResources().getString(R.string.tv_error_refreh);
            fragment.emptyText.setText(Html.fromHtml(errorMsg));
            // PlateListFragment.onClick clears this listener before reloading.
            fragment.emptyView.setOnClickListener(fragment);
        }
        // adapter stays null until loadPlates has built it.
        if (fragment.adapter != null)
            fragment.adapter.onChanged();
    }
}
