/*
 * Shows one fragment at a time in a container view, with tabs keyed by string tags and kept in
 * insertion order. addTab registers a tab and removes any fragment already filed under that tag,
 * so switchTab creates the tab's fragment on its first visit. switchTab detaches the current
 * fragment and attaches or instantiates the target in one committed transaction, then calls the
 * ShierBaseFragment leave, hide and show hooks. pauseFragments and resumeFragments walk all tabs
 * in order to release or refresh their created fragments.
 */
package com.braletia.cryptolalia.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.braletia.cryptolalia.fragment.BaseFragment;
import com.braletia.cryptolalia.fragment.ShierBaseFragment;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class TabManager {
	private final FragmentActivity activity;
	private final int containerId;
	private final LinkedHashMap<String, TabInfo> tabs = new LinkedHashMap<String, TabInfo>();
	private TabListener listener;
	private TabInfo currentTab;

	public TabManager(FragmentActivity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;
	}

	/**
	 * Needs a prior successful switchTab, because currentTab is null until then. Returns null when
	 * the current fragment is not a BaseFragment.
	 */
	public final BaseFragment getCurrentFragment() {
		return currentTab.fragment instanceof BaseFragment ? (BaseFragment) currentTab.fragment : null;
	}

	public final void addTab(String tag, Class<?> fragmentClass, Bundle args) {
        // index is the tab count before insertion, so the first tab gets 0 and the second 1.
        TabInfo newTab = new TabInfo(this, tag, fragmentClass, args, this.tabs.size());

        // A fragment already filed under this tag, such as one the FragmentManager restored, is
        // released, detached and removed.
        newTab.fragment = this.activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (newTab.fragment != null)
        {
            FragmentTransaction localFragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();

            if ((newTab.fragment instanceof ShierBaseFragment)) {
                ((ShierBaseFragment)newTab.fragment).release();
            }
            localFragmentTransaction.detach(newTab.fragment);
            localFragmentTransaction.remove(newTab.fragment);
            localFragmentTransaction.commit();
            // Runs the removal now, so the old fragment is gone before switchTab adds a new one
            // under the same tag.
            this.activity.getSupportFragmentManager().executePendingTransactions();
            
            newTab.fragment = null;
        }

        // The duplicate check comes after the cleanup, so a duplicate tag still removes the
        // existing fragment before throwing.
        if (this.tabs.containsKey(tag)) {
            throw new IllegalArgumentException("mTabs has containsKey" + tag);
        }
        this.tabs.put(tag, newTab);
    }

	/**
	 * Returns true only when the tab actually changed. Switching to the current tab returns false,
	 * an unknown tag throws IllegalArgumentException outside the try, and any later exception is
	 * printed and yields false.
	 */
	public final boolean switchTab(String tag) {
        boolean result = false;

        TabInfo newTab = this.tabs.get(tag);

        if (newTab == null)
        	throw new IllegalArgumentException();
        try
        {
            if (this.currentTab != newTab) {
                FragmentTransaction localFragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();

                // Detached rather than removed, so the instance stays in its TabInfo and is
                // reattached on return.
                if ((this.currentTab != null) && (this.currentTab.fragment != null)) {
                    localFragmentTransaction.detach(this.currentTab.fragment);
                }

                if (newTab != null) {
                	if (newTab.fragment == null)
                    {
                        // First visit: instantiated with the stored args and added under the tab's
                        // tag, where addTab's findFragmentByTag can later find it.
                        newTab.fragment = Fragment.instantiate(this.activity, newTab.fragmentClass.getName(), newTab.args);
                        localFragmentTransaction.add(this.containerId, newTab.fragment, newTab.tag);
                    }
                    else {
                        localFragmentTransaction.attach(newTab.fragment);
                    }
                }
                
                localFragmentTransaction.commit();
                // Executed immediately, so the hooks below run against fragments that are already
                // attached or detached.
                this.activity.getSupportFragmentManager().executePendingTransactions();

                // Outgoing hooks run after the transaction, in this order: setDefaultItemId,
                // onLeave, then onHide.
                if ((this.currentTab != null) && ((this.currentTab.fragment instanceof ShierBaseFragment)))
                {
                    ShierBaseFragment.setDefaultItemId();
                    ((ShierBaseFragment)this.currentTab.fragment).onLeave();
                    ((ShierBaseFragment)this.currentTab.fragment).onHide();
                }
                // currentTab changes only after the transaction and the outgoing hooks; an
                // exception before this point leaves the previous tab current.
                this.currentTab = newTab;

                if ((newTab != null) && ((newTab.fragment instanceof ShierBaseFragment))) {
                    ((ShierBaseFragment)newTab.fragment).onShow();
                }

                if (this.listener != null) {
                	int index = newTab.index;
                }

                result = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

	/**
	 * Returns the Bundle given to addTab, or null for an unknown tag.
	 */
	public final Bundle getTabArgs(String tag) {
		TabInfo tabinfo = (TabInfo) tabs.get(tag);
		return ((tabinfo != null) ? tabinfo.args : null);
	}

	/**
	 * Needs a current tab; returns null when its fragment is not a BaseFragment.
	 */
	public final String getCurrentTag() {
		return (currentTab.fragment instanceof BaseFragment) ? currentTab.tag : null;
	}

	/**
	 * Same precondition and null rule as getCurrentTag, but yields the tab's Bundle.
	 */
	public final Bundle getCurrentArgs() {
		return (currentTab.fragment instanceof BaseFragment) ? currentTab.args : null;
	}

	/**
	 * Casts each created fragment to ShierBaseFragment without a check, so every created tab
	 * fragment must be one. Tabs never shown have no fragment and are skipped.
	 */
	public final void pauseFragments() {
		Iterator<TabInfo> it = this.tabs.values().iterator();
		while (it.hasNext()) {
			TabInfo tabinfo = (TabInfo) it.next();
			if (tabinfo != null && tabinfo.fragment != null)
				((ShierBaseFragment) tabinfo.fragment).release();
		}
	}

	/**
	 * Refreshes each created fragment that is a BaseFragment, in tab order. Other fragments and
	 * unvisited tabs are skipped.
	 */
	public final void resumeFragments() {
		Iterator<TabInfo> it = tabs.values().iterator();
		while (it.hasNext()) {
			TabInfo tabinfo = (TabInfo) it.next();
			if (tabinfo.fragment instanceof BaseFragment)
				((BaseFragment) tabinfo.fragment).refresh();
		}
	}
}
