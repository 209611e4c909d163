/*
 * Builds one row of an expert list: it inflates a layout, keeps its child views, and offers
 * setters that fill them from plain values. Icons are loaded by the caller through the returned
 * ImageViews. The click listener and the ExpertItemRes are both attached to the content layout, so
 * one listener can serve every row and read the item back from the clicked view's tag.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.res.ExpertItemRes;
import com.braletia.cryptolalia.util.EmojiHelper;

/**
 * 明星专家列表项 显示
 */
public final class ExpertItemView extends LinearLayout {
	private Context context;
	private View rootView;

	private TextView levelView;

	private ImageView levelIconView;

	private TextView followView;

	private TextView joinCountView;

	private View contentLayout;

	private TextView fansView;
	private ImageView iconView;
	private TextView titleView;
	private TextView contentView;

	private TextView rankingView;

	public ExpertItemView(Context context) {
		super(context);
		this.context = context;
		// With a null parent the layout's own root parameters are not applied, so explicit
		// LinearLayout params are set on the next step.
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.layout_expert_item, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The row itself gets AbsListView params, the type list views expect for their children,
		// filling the width and wrapping the height.
		setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		addView(rootView);
		// Clicks are taken on this inner layout, not on the row itself.
		contentLayout = rootView.findViewById(R.id.expert_item_lay);
		iconView = (ImageView) rootView.findViewById(R.id.expert_item_iv_icon);
		levelIconView = (ImageView) rootView
				.findViewById(R.id.expert_item_iv_icon_lv);
		titleView = (TextView) rootView.findViewById(R.id.expert_item_title);
		levelView = (TextView) rootView.findViewById(R.id.expert_item_tv_lv);
		contentView = (TextView) rootView.findViewById(R.id.expert_item_content);
		followView = (TextView) rootView.findViewById(R.id.expert_item_tv_guanzhu);
		fansView = (TextView) rootView.findViewById(R.id.expert_item_tv_fensi);
		rankingView = (TextView) rootView
				.findViewById(R.id.expert_item_tv_ranking);
		joinCountView = (TextView) rootView
				.findViewById(R.id.expert_item_tv_joincount);
	}

	public final ImageView getIconView() {
		return iconView;
	}

	public final void setLevel(int level) {
		// A level of 5 shows as "Lv.5".
		levelView.setText("Lv." + level);
	}

	/**
	 * Setting the tag with the listener lets a shared listener find this row's item, and replaces
	 * any tag left from earlier use of the row.
	 */
	public final void setItemClickListener(View.OnClickListener listener,
			ExpertItemRes res) {
		contentLayout.setOnClickListener(listener);
		contentLayout.setTag(res);
	}

	public final void setTitle(String name) {
		// The name is turned into a SpannableString by EmojiHelper before display.
		SpannableString ss = EmojiHelper.getInstance().toSpannable(this.context, name);
		titleView.setText(ss);
	}

	public final ImageView getLevelIconView() {
		return levelIconView;
	}

	public final void setFollowCount(int followCount) {
		// Appending "" makes a String; passing the int alone to setText would be read as a string
		// resource id.
		this.followView.setText(followCount+"");
	}

	public final void setContent(String content) {
		SpannableString ss = EmojiHelper.getInstance().toSpannable(this.context, content);
		contentView.setText(ss);
	}

	public final void setFansCount(int fansCount) {
		this.fansView.setText(fansCount+"");
	}
	/**
	 * Ranks 1, 2 and 3 get their own badges; 4–10, 11–100 and over 100 share tier badges. For 0 or
	 * a negative rank no branch matches, so the background keeps whatever it had.
	 */
	public final void setRanking(int ranking) {
		if(ranking==1){
			this.rankingView.setBackgroundResource(R.drawable.expert_mark_one);
		}else if(ranking==2){
			this.rankingView.setBackgroundResource(R.drawable.expert_mark_two);
		}else if(ranking==3){
			this.rankingView.setBackgroundResource(R.drawable.expert_mark_third);
		}else if(ranking>3&&ranking<=10){
			this.rankingView.setBackgroundResource(R.drawable.expert_mark_before_ten);
		}else if(ranking>10&&ranking<=100){
			this.rankingView.setBackgroundResource(R.drawable.expert_mark_before_hundred);
		}else if(ranking>100){
			this.rankingView.setBackgroundResource(R.drawable.expert_mark_after_hundred);
		}
		// The top three show only the badge, so any number left from earlier use is cleared; any
		// other rank shows its number, e.g. 42 gets the 11–100 badge and the text "42".
		if(ranking==1||ranking==2||ranking==3){
			this.rankingView.setText("");
		}else{
			this.rankingView.setText(ranking+"");
		}
	}
	
}
