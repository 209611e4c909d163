/*
 * Builds plate rows in code rather than from a layout: newRow makes a horizontal row of icon, a
 * column of three texts and a join label, and keeps those four TextViews in an array tagged under
 * R.id.lv_plate_reply. createView reuses a recycled row only when it carries that keyed tag, so a
 * footer or any other view is never rebound as a plate row, then fills the texts, the join state
 * and the icon. The row's plain tag and the join label's tag both hold the plate for the click
 * listeners.
 */
package com.braletia.cryptolalia.itemview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.ForumPlateAdapter;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.FollowPlateItemRes;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.util.ClickGuard;

/**
 * Builds a plate row: icon, name, description and counts, and a join button (listener 0 opens the
 * plate, 1 joins or leaves it). The row that ends the user's own plates is ForumPlateAdapter's
 * "follow other plates" footer.
 */
final class ForumItemViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    if (item instanceof FollowPlateItemRes) {
      // The footer is made new on every call and convertView is not reused for it.
      return ((ForumPlateAdapter) adapter).createFollowOtherView();
    }
    ForumPlateItemRes res = (ForumPlateItemRes) item;
    CLApp app = CLApp.getInstance();
    // A row made here is rebound in place: its views are the children it was built with.
    LinearLayout row = convertView instanceof LinearLayout && convertView.getTag(R.id.lv_plate_reply) != null
        ? (LinearLayout) convertView : newRow(app);
    TextView[] texts = (TextView[]) row.getTag(R.id.lv_plate_reply);
    texts[0].setText(res.name);
    texts[1].setText(res.description);
    // Example: topics 3, posts 10 and users 5 give "主题：3  回复：10  5人".
    texts[2].setText("主题：" + res.topics + "  回复：" + res.posts + "  " + res.users + "人");
    View.OnClickListener[] clickListeners = adapter.getClickListeners();
    TextView join = texts[3];
    // Only forbidJoin equal to 1 hides the join label, and only isJoin equal to 1 counts as
    // joined.
    if (res.forbidJoin != 1) {
      boolean joined = res.isJoin == 1;
      join.setVisibility(View.VISIBLE);
      join.setText(joined ? "已加入" : "加入");
      // The drawable goes in the top slot, above the label text.
      join.setCompoundDrawablesWithIntrinsicBounds(0, joined ? R.drawable.forum_topic_unjoin_bg : R.drawable.forum_topic_join_bg, 0, 0);
      join.setOnClickListener(clickListeners[1]);
      // Set on every bind, so a reused row's label points to the plate it now shows.
      join.setTag(res);
    } else {
      join.setVisibility(View.GONE);
    }
    row.setOnClickListener(clickListeners[0]);
    // The plain tag and the keyed tag are separate slots, so this does not overwrite the TextView
    // array.
    row.setTag(res);
    // Child 0 is the icon because newRow adds it first.
    ItemViewHelper.loadNormalBitmap((ImageView) row.getChildAt(0), res.iconUrl, ItemViewHelper.plateDefIcon);
    return row;
  }

  private static LinearLayout newRow(CLApp app) {
    int pad = ClickGuard.dpToPx(app, 8);
    LinearLayout row = new LinearLayout(app);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setPadding(pad, pad, pad, pad);
    row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ImageView icon = new ImageView(app);
    int size = ClickGuard.dpToPx(app, 48);
    // The icon is a fixed 48dp square.
    row.addView(icon, new LinearLayout.LayoutParams(size, size));
    LinearLayout texts = new LinearLayout(app);
    texts.setOrientation(LinearLayout.VERTICAL);
    texts.setPadding(pad, 0, pad, 0);
    TextView name = new TextView(app);
    name.setTextColor(Color.parseColor("#3f3939"));
    TextView description = new TextView(app);
    description.setTextColor(app.getResources().getColor(R.color.text_color_7c7c7c));
    TextView counts = new TextView(app);
    counts.setTextColor(app.getResources().getColor(R.color.text_color_7c7c7c));
    texts.addView(name);
    texts.addView(description);
    texts.addView(counts);
    // Width 0 with weight 1 gives the text column all the space left between the icon and the join
    // label.
    row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    TextView join = new TextView(app);
    join.setTextColor(app.getResources().getColor(R.color.text_color_c78d55));
    join.setGravity(Gravity.CENTER);
    row.addView(join);
    // The order is fixed: createView reads index 0 as name, 1 as description, 2 as counts and 3 as
    // the join label.
    row.setTag(R.id.lv_plate_reply, new TextView[] {name, description, counts, join});
    return row;
  }
}
