package com.braletia.cryptolalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's pages. context is the host activity from onAttach on. onShow and onHide tell
 * the page that it became visible or hidden, refresh that it should load again, release that it
 * is torn down, onReset that the user changed.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    /** A request is in flight. */
    protected boolean requesting;
    /** The current load is a pull-refresh. */
    protected boolean refreshing;
    /** The first page arrived. */
    protected boolean loaded;
    /** The first show is done. */
    protected boolean initialized;
    private boolean shown;
    private View pageView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * The page's views are made once and shown again when the page is attached again, so a tab
     * keeps its list and its pager keeps its pages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (pageView == null) {
            pageView = createView(inflater);
        } else if (pageView.getParent() != null) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        return pageView;
    }

    protected View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPostActivityCreated(savedInstanceState);
    }

    protected void onPostActivityCreated(Bundle savedInstanceState) {
    }

    /**
     * The page became visible; the first call also runs onFirstShow.
     */
    public void onShow() {
        if (!shown) {
            shown = true;
            onFirstShow();
        }
    }

    public void onFirstShow() {
    }

    public void onHide() {
    }

    public void refresh() {
    }

    public void release() {
    }

    public void onReset() {
    }

    /**
     * True when the page consumed the back key.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context getHostContext() {
        return context;
    }
}
