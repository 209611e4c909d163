/*
 * Places a new_icon image inside a RelativeLayout, beside an anchor view, for MorePageFragment.
 * MorePageFragment.showPushIconDelayed posts it on the main handler. run measures both views on
 * screen, turns the anchor's position into margins within the container, adds the image and
 * records it in the owner's pushIconViews map under the anchor. That map entry stops any later run
 * from adding a second image for the same anchor.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ClickGuard;

final class MoreIconPlacer implements Runnable {
    private final View anchorView;
    private final Context context;
    private final RelativeLayout container;
    final MorePageFragment owner;

    MoreIconPlacer(MorePageFragment fragment, View anchor, Context ctx, RelativeLayout parent) {
        owner = fragment;
        anchorView = anchor;
        context = ctx;
        container = parent;
    }

    @Override
    public final void run() {
        // Nothing happens once the fragment is no longer added, or when this anchor already has an
        // image.
        if (owner.isAdded() && owner.pushIconViews.get(anchorView) == null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // A width of 0 means the anchor is not laid out yet, so the placer reposts itself
            // through showPushIconDelayed and tries again 500 ms later.
            if (anchorView.getWidth() == 0) {
                owner.showPushIconDelayed(context, container, anchorView);
            } else {
                int[] containerLocation = new int[2];
                container.getLocationOnScreen(containerLocation);
                ImageView icon = new ImageView(context);
                icon.setImageResource(R.drawable.new_icon);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margins count from the container's top-left.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // The left edge lands 15 dp past the anchor's horizontal center. With the anchor
                // at x 300, the container at x 20, a width of 120 and dpToPx giving 30, the margin
                // is 300 - 20 + 60 + 30 = 370.
                params.leftMargin = location[0] - containerLocation[0] + (int) (anchorView.getWidth() / 2.0)
                        + ClickGuard.dpToPx(context, 15.0f);
                params.topMargin = location[1] - containerLocation[1] + ClickGuard.dpToPx(context, 0.0f);
                icon.setLayoutParams(params);
                container.addView(icon);
                owner.pushIconViews.put(anchorView, icon);
            }
        }
    }
}
