/*
 * Does MoreIconPlacer's job for MoreMenuFragment: it puts a new_icon image into a RelativeLayout
 * beside an anchor view and keeps it in the owner's badgeViews map, keyed by the anchor, so a
 * repeat run adds nothing. It does not test whether the owner is added, and it retries on a screen
 * x of 0 rather than a width of 0.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ClickGuard;

final class PushIconPlacer implements Runnable {
    private final View anchorView;
    private final Context context;
    private final RelativeLayout container;
    final MoreMenuFragment owner;

    PushIconPlacer(MoreMenuFragment fragment, View anchor, Context ctx, RelativeLayout parent) {
        owner = fragment;
        anchorView = anchor;
        context = ctx;
        container = parent;
    }

    @Override
    public final void run() {
        if (owner.badgeViews.get(anchorView) == null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // A screen x of 0 is read as not placed yet, and the same arguments go back to
            // owner.showBadge.
            if (location[0] == 0) {
                owner.showBadge(context, container, anchorView);
            } else {
                int[] containerLocation = new int[2];
                container.getLocationOnScreen(containerLocation);
                ImageView badge = new ImageView(context);
                badge.setImageResource(R.drawable.new_icon);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(9);
                params.addRule(10);
                // Subtracting the container's screen position turns the anchor's screen position
                // into margins inside the container, with the left edge 15 dp past the anchor's
                // center.
                params.leftMargin = location[0] - containerLocation[0] + (int) (anchorView.getWidth() / 2.0)
                        + ClickGuard.dpToPx(context, 15.0f);
                params.topMargin = location[1] - containerLocation[1] + ClickGuard.dpToPx(context, 0.0f);
                badge.setLayoutParams(params);
                container.addView(badge);
                owner.badgeViews.put(anchorView, badge);
            }
        }
    }
}
