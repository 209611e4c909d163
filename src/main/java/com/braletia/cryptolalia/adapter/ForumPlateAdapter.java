/*
 * List adapter for forum plates built on ResourceListAdapter and a ResourcePaginatedList. It
 * supplies two per-row click handlers, one to open a plate and one to join or leave it. Joining
 * and leaving both go through joinPlate, which toggles membership in ForumPlateRepository and
 * reports back through ForumJoinCallback. It also builds a footer with an optional empty-state
 * message and a button that leads to all plates.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.fragment.PlateType;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.util.ClickGuard;

import java.util.ArrayList;

public final class ForumPlateAdapter extends ResourceListAdapter
{
  /**
   * Fixed at construction and returned unchanged by buildStateOrdinals.
   */
  private PlateType plateType;

  public ForumPlateAdapter(BaseActivity paramBaseActivity, ResourcePaginatedList paramResourcePaginatedList, PlateType paramPlateType)
  {
    super(paramBaseActivity, paramResourcePaginatedList);
    this.plateType = paramPlateType;
  }

  /**
   * Reached both from a direct join tap and from the exit confirmation; toggleJoin flips the
   * current membership, so the same call joins or leaves.
   */
  final void joinPlate(ForumPlateItemRes paramForumPlateItemRes)
  {
    ForumPlateRepository localForumPlateRepository = ForumPlateRepository.getInstance(this.activity);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new ForumJoinCallback(this, paramForumPlateItemRes));
    localForumPlateRepository.toggleJoin(paramForumPlateItemRes, localArrayList);
  }

  @Override
  public final View.OnClickListener[] getClickListeners()
  {
    // Index 0 opens the plate and index 1 joins or leaves it; the order must stay matched to
    // however the base class assigns these to row views.
    View.OnClickListener[] arrayOfOnClickListener = new View.OnClickListener[2];
    arrayOfOnClickListener[0] = new PlateItemClickListener(this);
    arrayOfOnClickListener[1] = new PlateJoinClickListener(this);
    return arrayOfOnClickListener;
  }

  @Override
  public final void unregisterReceiver()
  {
    super.unregisterReceiver();
  }

  public final PlateType buildStateOrdinals()
  {
    return this.plateType;
  }

  public final View createFollowOtherView()
  {
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, with a minimum height of 85dp.
    localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    localLinearLayout.setMinimumHeight(ClickGuard.dpToPx(this.activity, 85.0F));
    localLinearLayout.setGravity(17);
    localLinearLayout.setOrientation(1);
    // The empty-state text is added only when the list reports exactly one item.
    if (this.paginatedList.getItemCount() == 1)
    {
      // Height is half the screen's larger dimension minus 100 px; for 1920 that gives 860.
      ViewGroup.LayoutParams localLayoutParams1 = new ViewGroup.LayoutParams(-2, CLApp.getInstance().getMaxScreenSize() / 2 - 100);
      TextView localTextView = new TextView(this.activity);
      localTextView.setId(100101);
      localTextView.setGravity(17);
      // When isLoggedIn() is false the text asks the user to log in.
      if (CLApp.getInstance().isLoggedIn())
        localTextView.setText("你尚未加入任何圈子");
      else
        localTextView.setText("登录后才可加入圈子");
      localTextView.setTextSize(15.0F);
      localTextView.setTextColor(this.activity.getResources().getColor(R.color.text_color_7c7c7c));
      localLinearLayout.addView(localTextView, localLayoutParams1);
    }
    ViewGroup.LayoutParams localLayoutParams2 = new ViewGroup.LayoutParams(-2, -2);
    TextView localTextView2 = new TextView(this.activity);
    // Horizontal padding of 30dp left and 10dp right around a vertically centered label.
    localTextView2.setPadding(ClickGuard.dpToPx(this.activity, 30.0F), 0, ClickGuard.dpToPx(this.activity, 10.0F), 0);
    localTextView2.setGravity(16);
    localTextView2.setText("关注其它圈子");
    localTextView2.setTextSize(16.0F);
    localTextView2.setTextColor(this.activity.getResources().getColor(R.color.text_color_c78d55));
    localTextView2.setBackgroundResource(R.drawable.plate_item_follow_other_bg);
    localLinearLayout.addView(localTextView2, localLayoutParams2);
    localTextView2.setOnClickListener(new FollowOtherClickListener(this));
    return localLinearLayout;
  }
}
