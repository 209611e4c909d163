/*
 * Places an animated hint image beside a target view inside a RelativeLayout and starts it through
 * ViewAnimator.animateHint. While the view reports an x of 0 on screen, it hands itself back to
 * ViewAnimator.showDelayed instead.
 */
package com.braletia.cryptolalia.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ClickGuard;

final class HintShowTask implements Runnable {
    final ViewAnimator owner;
    private final Context context;
    private final RelativeLayout layout;
    private final int offset;
    private final View view;

    HintShowTask(ViewAnimator viewAnimator, View view,Context context, RelativeLayout layout, int offset) {
        owner = viewAnimator;
        this.view=view;
        this.context = context;
        this.layout = layout;
        this.offset = offset;
    }

    @Override
    public final void run() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // An x of 0 is treated as not yet positioned, so the same arguments are retried rather
        // than drawing at the wrong spot.
        if (location[0] == 0) {
            owner.showDelayed(context, layout, view, offset);
        } else {
            int[] pageLocation = new int[2];
            layout.getLocationOnScreen(pageLocation);

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.shier_item_up_anima);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The view's screen position is converted into the layout's coordinates and then
            // shifted. For example, take a view at (300,500), a layout at (0,100), dpToPx giving
            // 72 and 24, and offset 10: left is 300-0-72+10=238 and top is 500-100+24=424.
            lp.leftMargin = location[0] - pageLocation[0] - ClickGuard.dpToPx(context, 24.0F) + offset;
            lp.topMargin = location[1] - pageLocation[1] + ClickGuard.dpToPx(context, 8.0F);
            imageView.setLayoutParams(lp);

            layout.addView(imageView);
            //执行动画播放
            ViewAnimator.animateHint(owner, layout, imageView);
        }
    }
}
