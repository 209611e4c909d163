/*
 * Builds one list row that shows a group of articles: the primary article fills a top block and
 * the others stack under it inside a RelativeLayout. The constructor inflates the row layout once
 * and caches its views. setClickListener has to be called before bindItems, because bindItems
 * copies the listener onto each block it fills and tags each block with its item, so one listener
 * can tell which article was tapped. Inner child views made for non-primary articles stay in the
 * container, and later binds either reuse them or hide them.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.res.AritcleRes.AritcleItemRes;

import java.util.List;

public final class ArticleItemView extends LinearLayout {
    /**
     * Shared by every instance; each newly inflated inner child takes the current value as its id
     * and the counter moves on (first child 10000, second 10001), so the next child can be placed
     * BELOW it by id.
     */
    private static int nextViewId = 10000;
    private View.OnClickListener clickListener;
    private Context context;
    private TextView firstTitle;
    private ImageView firstPic;
    private View firstLay;
    private RelativeLayout contentLay;
    private View itemView;
    private TextView timeText;

    public ArticleItemView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated without a parent, so LayoutParams are set here: -1 is
        // MATCH_PARENT and -2 is WRAP_CONTENT, giving full width and content height both inside
        // this row and for the row inside an AbsListView.
        this.itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_article_item, (ViewGroup) null);
        this.itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        addView(this.itemView);
        this.timeText = (TextView) this.itemView.findViewById(R.id.art_item_tv_time);
        this.firstTitle = (TextView) this.itemView.findViewById(R.id.art_item_first_title);
        this.firstPic = (ImageView) this.itemView.findViewById(R.id.art_item_first_pic);
        this.firstLay = this.itemView.findViewById(R.id.art_item_first_lay);
        this.contentLay = (RelativeLayout) this.itemView.findViewById(R.id.art_item_content_lay);
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public final void setTime(String time) {
        this.timeText.setText(time);
    }

    /**
     * The primary item fills the first block. Each other item fills the contentLay child at the same
     * position i, reusing it when it exists.
     */
    public final void bindItems(List<AritcleItemRes> items) {
        if (items == null) {
            return;
        }
        // The vertical chain starts under the first block; each new inner child is placed below
        // the id held here, which then moves to that child.
        View aboveLayout = this.firstLay;
        int aboveId = aboveLayout.getId();
        for (int i = 0; i < items.size(); i++) {
            AritcleItemRes item = items.get(i);
            // An isPrimary value of 1 selects the top block; if a second primary item appears, it
            // overwrites the first.
            if (item.isPrimary == 1) {
                this.firstTitle.setText(item.title);
                ItemViewHelper.loadNormalBitmap(this.firstPic, item.imageUrl, ItemViewHelper.artItemDefPic);
                this.firstLay.setOnClickListener(this.clickListener);
                this.firstLay.setTag(item);
            } else {
                // The child is looked up by the item's position in the whole list, so the primary
                // item's position is counted as well.
                View childView = this.contentLay.getChildAt(i);
                if (childView != null) {
                    // A reused child is made visible again, because an earlier bind with fewer
                    // items may have set it GONE.
                    childView.setVisibility(View.VISIBLE);
                } else {
                    // A new child gets the next shared id and a rule to sit below the previous
                    // block, and it is appended to contentLay.
                    childView = LayoutInflater.from(this.context).inflate(R.layout.layout_article_inner_item, (ViewGroup) null);
                    int NextViewId = nextViewId;
                    nextViewId++;
                    childView.setId(NextViewId);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
                    lp.addRule(RelativeLayout.BELOW, aboveId);
                    this.contentLay.addView(childView, lp);
                }
                // Any child created after this one is placed below it.
                aboveId = childView.getId();
                View layout = childView.findViewById(R.id.art_item_other_lay);
                // If the child lacks the inner layout, the whole bind stops here: later items stay
                // unbound and the hiding loop below does not run.
                if (layout == null) {
                    return;
                }
                // The last item gets the bottom background and every earlier one the middle
                // background; with three items, positions 0 and 1 get middle and 2 gets bottom.
                if (i == items.size() - 1) {
                    layout.setBackgroundResource(R.drawable.recent_contacts_opt_down_bg);
                } else {
                    layout.setBackgroundResource(R.drawable.recent_contacts_opt_middel_bg);
                }
                TextView innerTitle = (TextView) childView.findViewById(R.id.art_item_other_title);
                TextView innerName = (TextView) childView.findViewById(R.id.art_item_other_name);
                ImageView innerPic = (ImageView) childView.findViewById(R.id.art_item_other_pic);
                innerTitle.setText(item.title);
                innerName.setText(item.nickname);
                ItemViewHelper.loadNormalBitmap(innerPic, item.imageUrl, ItemViewHelper.plateDefIcon);
                // With no listener set, a reused child keeps the listener and tag from its
                // previous bind.
                if (this.clickListener != null) {
                    View clickLayout = childView.findViewById(R.id.art_item_other_lay);
                    clickLayout.setOnClickListener(this.clickListener);
                    clickLayout.setTag(item);
                }
            }
        }
        // Children at positions from items.size() upward are hidden; with 3 items and 5 children,
        // children 3 and 4 become GONE.
        for (int i2 = items.size(); i2 < this.contentLay.getChildCount(); i2++) {
            this.contentLay.getChildAt(i2).setVisibility(View.GONE);
        }
    }
}
