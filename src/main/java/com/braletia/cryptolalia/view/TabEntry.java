/*
 * Pairs a tab title with the fragment shown for that tab in a TabViewPager. The title comes either
 * from a string resource, looked up once through the owner's context at construction, or from text
 * passed in directly.
 */
package com.braletia.cryptolalia.view;

import com.braletia.cryptolalia.fragment.BaseFragment;

public final class TabEntry {
    BaseFragment content;
    final TabViewPager owner;
    String title;

    public TabEntry(TabViewPager tabViewPager, int titleId, BaseFragment content) {
        this.owner = tabViewPager;
        this.title = tabViewPager.context.getResources().getString(titleId);
        this.content = content;
    }

    public TabEntry(TabViewPager tabViewPager, String titleText, BaseFragment content) {
        this.owner = tabViewPager;
        this.title = titleText;
        this.content = content;
    }
}
