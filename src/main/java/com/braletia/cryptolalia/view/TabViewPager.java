/*
 * Builds a tabbed pager from a horizontal RadioGroup of tab buttons at the top, a 2 px divider
 * image under it, and a TabSwipePager filling the space below the divider. populate rebuilds the
 * buttons from TabEntry items, collects each entry's content into the fragment list, and hands
 * that list to a new TabPagerAdapter. setTabType, setTabWidth and setPagerId must be called before
 * populate, which reads tabType, tabWidth and the pager id. init attaches a check listener and a
 * page listener, each built from this view.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;
import com.braletia.cryptolalia.util.ClickGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabViewPager extends RelativeLayout {

	/**
	 * Static, so tab button ids keep counting up from 1000 across every TabViewPager and every
	 * populate call.
	 */
	private static int nextId = 1000;

	Context context;
	TabSwipePager pager;
	RadioGroup tabGroup;
	private ArrayList fragments;
	/**
	 * Matches the id given to tabGroup in init.
	 */
	private final int groupId = 2000;
	List tabButtons = new ArrayList();
	private int tabWidth;
	private PagerType tabType;
	private TabPagerAdapter pagerAdapter;
	private ImageView divider;
	
	public TabViewPager(Context c) {
		super(c);
		tabType = PagerType.TVP_Normal_Type;
		context = c;
		setBackgroundResource(android.R.color.transparent);
		LayoutParams oLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		setLayoutParams(oLayoutParams);
		init();
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabType = PagerType.TVP_Normal_Type;
		this.context = context;
		setBackgroundResource(android.R.color.transparent);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setLayoutParams(layoutParams);
		init();
	}

	private void init() {
		tabGroup = new RadioGroup(context);
		// Ids are set before the RelativeLayout BELOW rules refer to them: the divider sits below
		// tabGroup's id and the pager below the divider's id.
		tabGroup.setId(2000);
		// Orientation 0 is horizontal, so the tabs sit side by side.
		tabGroup.setOrientation(0);
		LayoutParams lls = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lls.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tabGroup.setLayoutParams(lls);
		tabGroup.setPadding(ClickGuard.dpToPx(context, 8.0F), 0, 0, 0);
		
		LayoutParams vl = new LayoutParams(LayoutParams.FILL_PARENT, 2);
		vl.addRule(RelativeLayout.BELOW, tabGroup.getId());
		// A negative margin equal to the divider's 2 px height lays it over the bottom edge of the
		// tab row.
		vl.topMargin = -2;	
		divider = new ImageView(context);
		divider.setBackgroundResource(R.drawable.commont_line);
		divider.setLayoutParams(vl);
		divider.setId(100000001);
		
		pager = new TabSwipePager(this, context);
		// Keeps two pages on each side of the current one alive off screen.
		setPageLimit(2);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.BELOW, divider.getId());
		pager.setLayoutParams(params);
		addView(pager);
		addView(divider);
		// Views added later draw on top, so the tab row is drawn over the pager and the divider.
		addView(tabGroup);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		pager.setOnPageChangeListener(new TabPageListener(this));
	}

	public final List getFragments() {
		return fragments;
	}

	public final void setPagerId(int id) {
		pager.setId(id);
	}

	/**
	 * Replaces all tabs. titles must hold TabEntry objects and be non-empty, because the first
	 * button is checked at the end; with an empty list, getChildAt(0) returns null.
	 */
	public final void populate(FragmentManager fm, List titles) {
		
		tabGroup.removeAllViews();
		tabButtons.clear();
		fragments = new ArrayList();

		TabEntry entry;
		
		// The loop's update clause adds each entry's content after its button is built, so
		// fragments stays in the same order as the buttons.
		for (Iterator iterator = titles.iterator(); iterator.hasNext(); fragments.add(entry.content))
		{
			entry = (TabEntry)iterator.next();
			RadioButton localRadioButton = new RadioButton(context);
			int tmpnextId = nextId++;
			localRadioButton.setId(tmpnextId);
			localRadioButton.setClickable(true);
			localRadioButton.setText(entry.title);
			localRadioButton.setTextSize(16.0F);
			localRadioButton.setGravity(17);
			localRadioButton.setPadding(-ClickGuard.dpToPx(context, 1.0F), 0, 0, 0);
			// A BitmapDrawable with a null bitmap replaces the radio circle, so only the text and
			// background show.
			localRadioButton.setButtonDrawable(new BitmapDrawable((Bitmap)null));
			android.widget.RadioGroup.LayoutParams localLayoutParams = null;
			ColorStateList tabTextColorStateList = null;
			if (tabType == PagerType.TVP_Normal_Type)
			{
				// Normal tabs use tabWidth when it is nonzero, otherwise ClickGuard.dpToPx of 90;
				// each has weight 1.
				localLayoutParams = new android.widget.RadioGroup.LayoutParams(tabWidth != 0 ? tabWidth : ClickGuard.dpToPx(context, 90.0F), ClickGuard.dpToPx(context, 27.0F), 1.0F);
				
				localLayoutParams.topMargin = ClickGuard.dpToPx(context, 3.0F);
				localLayoutParams.leftMargin = ClickGuard.dpToPx(context, 1.0F);
				localLayoutParams.rightMargin = ClickGuard.dpToPx(context, 1.0F);
				tabTextColorStateList = getResources().getColorStateList(R.color.top_tab_color);
				localRadioButton.setBackgroundResource(R.drawable.top_tab_bg);
			} 
			else if (tabType == PagerType.TVP_FX_Type)
			{
				localLayoutParams = new android.widget.RadioGroup.LayoutParams(ClickGuard.dpToPx(context, 47.0F), ClickGuard.dpToPx(context, 26.0F), 1.0F);
				localLayoutParams.topMargin = ClickGuard.dpToPx(context, 3.5F);
				localLayoutParams.rightMargin = ClickGuard.dpToPx(context, 8.0F);
				tabTextColorStateList = getResources().getColorStateList(R.color.top_tab_color2);
				localRadioButton.setBackgroundResource(R.drawable.top_tab_bg2);
				tabGroup.setBackgroundResource(R.drawable.tabviewpage_top_bg);
			}
			else if (tabType == PagerType.TVP_Shopping_Type)
			{
				localLayoutParams = new android.widget.RadioGroup.LayoutParams(ClickGuard.dpToPx(context, 44.0F), ClickGuard.dpToPx(context, 24.0F), 5.0F);
				localLayoutParams.topMargin = ClickGuard.dpToPx(context, 6.0F);
				localLayoutParams.rightMargin = ClickGuard.dpToPx(context, 8.0F);
				tabTextColorStateList = getResources().getColorStateList(R.color.top_tab_color2);
				localRadioButton.setBackgroundResource(R.drawable.top_tab_bg2);
				tabGroup.setBackgroundResource(R.drawable.tabviewpage_top_bg2);
			}
			localRadioButton.setTextColor(tabTextColorStateList);
			tabGroup.addView(localRadioButton, localLayoutParams);
			tabButtons.add(localRadioButton);
		}

		// The adapter receives the pager's id, so setPagerId must come before populate.
		pagerAdapter = new TabPagerAdapter(fm, fragments, pager.getId());
		pager.setAdapter(pagerAdapter);
		((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
	}

	/**
	 * Hides the divider for non-normal types and resets tabGroup to full width at the top. It does
	 * not restyle existing buttons, so call it before populate.
	 */
	public final void setTabType(PagerType tabType) {
		this.tabType = tabType;
		pager.setPagerType(tabType);
		if (this.tabType != PagerType.TVP_Normal_Type) {
			// The divider is hidden for every type except the normal one.
			divider.setVisibility(View.GONE);
		}
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tabGroup.setLayoutParams(params);
	}

	public final TabPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public final void setPageLimit(int pageLimit) {
		pager.setOffscreenPageLimit(pageLimit);
	}

	/**
	 * Returns null for an index past the last tab; a negative index throws from ArrayList.get.
	 */
	public final RadioButton getTabButton(int tabIndex) {
		if (tabIndex >= tabButtons.size()) {
			return null;
		} else {
			return (RadioButton)tabButtons.get(tabIndex);
		}
	}

	/**
	 * Read only by populate for the normal type; 0 keeps the default width.
	 */
	public final void setTabWidth(int tabWidth) {
		this.tabWidth = tabWidth;
	}

}
