/*
 * Three-tab About screen in which tab labels and a ViewPager are kept in step. Clicking a tab
 * label moves the pager to index 0, 1 or 2, and page changes go to AboutTabListener. The
 * back-stack changes of the fragment manager go to AboutActivityBackStackListener. The header back
 * icon closes the screen.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;

import java.util.ArrayList;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	
	TextView tabOne;
	TextView tabTwo;
	TextView tabThree;
	
	private ViewPager viewPager;
	
	private ArrayList pages;
	

	private ViewPager.OnPageChangeListener pageChangeListener = new AboutTabListener(this);
	
	 @Override  
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_about) ;
		
		tabOne = ((TextView)findViewById(R.id.tv_about_tabs_one)) ;
		tabTwo = ((TextView)findViewById(R.id.tv_about_tabs_two)) ;
		tabThree = ((TextView)findViewById(R.id.tv_about_tabs_three)) ;
		// The pager opens on page 0, so the first tab starts with the highlight colour and the
		// other two start plain.
		tabOne.setTextColor(getResources().getColor(R.color.title_white));
	    tabTwo.setTextColor(getResources().getColor(R.color.white));
	    tabThree.setTextColor(getResources().getColor(R.color.white));
		
	    viewPager = ((ViewPager)findViewById(R.id.about_viewPager));
	    
	    ((TextView)findViewById(R.id.tv_header_title)).setText(R.string.tv_about);
	    tabOne.setOnClickListener(this);
	    tabTwo.setOnClickListener(this);
	    tabThree.setOnClickListener(this);
	    
	    View view = findViewById(R.id.iv_header_back);
	    view.setOnClickListener(this);
	    view.setVisibility(View.VISIBLE) ;
	    
	    //tabs
	    if (pages == null)
	      pages = new ArrayList();
	    // The order in which pages are added fixes the pager indices: 0 is AboutTabsOneFragment,
	    // and 1 and 2 are AboutTabFragment with arguments 0 and 1. These indices must match the
	    // tab clicks in onClick.
	    pages.add(new AboutTabsOneFragment(this, (byte) 0));
	    pages.add(new AboutTabFragment(this, 0));
	    pages.add(new AboutTabFragment(this, 1));
	    FragmentManager fm = getSupportFragmentManager();
	    fm.addOnBackStackChangedListener(new AboutActivityBackStackListener(this));
	    
	    // A limit of 2 keeps all three pages alive, since from any page the others are at most two
	    // positions away.
	    viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new TabPagerAdapter(fm, pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this.pageChangeListener);
	}
	
	 @Override
	public void onClick(View v) {
		 switch (v.getId()){
		 case R.id.iv_header_back://返回
			finish();
			break;
		case R.id.tv_about_tabs_one:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_about_tabs_two:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_about_tabs_three:
			viewPager.setCurrentItem(2);
			break;
		 }
	}
}
