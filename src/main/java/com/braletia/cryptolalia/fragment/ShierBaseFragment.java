package com.braletia.cryptolalia.fragment;

/**
 * Base of the pages that live in the main tabs and pagers; onLeave tells a page that its tab was
 * left.
 */
public class ShierBaseFragment extends BaseFragment {
    public void onLeave() {
    }

    /**
     * Called when a main tab is left. No page of this version keeps a selected item, so there is
     * nothing to set back.
     */
    public static void setDefaultItemId() {
    }
}
