/*
 * Keeps the pager in step with the tab radio group. When a tab is checked, the listener finds that
 * button's position among the group's children and shows the page at the same position. Nothing
 * happens while the owner's tabButtons is still null.
 */
package com.braletia.cryptolalia.view;

import android.widget.RadioGroup;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TabViewPager owner;

    TabCheckListener(TabViewPager tabViewPager) {
        this.owner = tabViewPager;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.owner.tabButtons == null) {
            return;
        }
        this.owner.tabGroup.check(checkedId);
        // The position is found by matching child ids, so tab i must be the group's i-th child;
        // checking the third button, for example, selects page 2.
        for (int i = 0; i < this.owner.tabGroup.getChildCount(); i++) {
            if (this.owner.tabGroup.getChildAt(i).getId() == checkedId) {
                this.owner.pager.setCurrentItem(i);
                return;
            }
        }
    }
}
