/*
 * Shows a pull-to-refresh list of apps with a loading hint and an empty view. loadData is the
 * single path for fetching: it runs after the activity is created, on pull-to-refresh, on first
 * show and on a tap of the empty view, and it does nothing while requesting is true. Each call
 * builds a fresh ResourcePaginatedList with two listeners, BoutiqueLoadCallback and
 * BoutiqueErrorListener, which write this fragment's package-private fields and clear requesting.
 * The reload runs on a new thread in BoutiqueLoadRunnable. Tapping an item opens its URL with an
 * ACTION_VIEW intent.
 */
package com.braletia.cryptolalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.AppListAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.model.App;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

public class BoutiqueFragment extends ShierBaseFragment implements
		OnClickListener, OnItemClickListener, OnRefreshListener {

	private View rootView;
	/**
	 * These fields are package-private so that the helper classes in this package can update them
	 * from their callbacks.
	 */
	ListView listView;
	ResourcePaginatedList paginatedList;
	AppListAdapter adapter;
	PullToRefreshView refreshView;
	View emptyView;
	View loadingView;
	TextView emptyText;
	/**
	 * Either listener sets this to true after a response. From then on, loadData no longer shows
	 * the loading view on reloads.
	 */
	boolean loaded;

	@Override
	protected final View createView(final LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layout_boutique, null);
		listView = (ListView) rootView.findViewById(R.id.lv_boutique);
		listView.setOnItemClickListener(this);
		emptyView = rootView.findViewById(R.id.rl_common_null);
		loadingView = rootView.findViewById(R.id.detail_loading_hint);
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.pull_refresh_view);
		refreshView.setRefreshListener(this);
		emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);
		return rootView;
	}

	@Override
	protected final void onPostActivityCreated(Bundle savedInstanceState) {
		super.onPostActivityCreated(savedInstanceState);

		Context context = this.context;
		loadData();
	}

	@Override
	public final void onRefresh() {
		loadData();
	}

	@Override
	public final void onFirstShow() {
		Activity activity = getActivity();
		loadData();
	}

	private void loadData() {
		// requesting is set before the thread starts and cleared only by the two listeners, so
		// triggers that overlap collapse into one request.
		if (!requesting) {

			// Each call creates a new list object, and paginatedList stops referring to the
			// previous one and its listeners.
			paginatedList = new ResourcePaginatedList(
					"http://api.service.example/api/app/applist",
					true, true, false, true);

			paginatedList.addCallback(new BoutiqueLoadCallback(this));
			paginatedList.addListener(new BoutiqueErrorListener(this));

			requesting = true;
			if (loadingView != null && !loaded) {
				loadingView.setVisibility(View.VISIBLE);
			}
			
			new Thread(new BoutiqueLoadRunnable(this)).start();
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick()) {
			Toast.makeText(this.context, R.string.toast_setting_tofast,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			switch (v.getId()) {
			case R.id.rl_common_null:
				// The empty view stops being clickable until BoutiqueErrorListener sets its
				// listener again.
				emptyView.setOnClickListener(null);
				Activity activity = getActivity();
				loadData();
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// adapter is assigned only on the loader thread, so it is still null if the fragment is
		// destroyed before the first load builds it.
		if (adapter != null) {
			adapter.unregister();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any failure, such as a null adapter, a null URL or no activity able to handle the
		// intent, is printed and otherwise ignored.
		try {
			App app = (App) adapter.getItem(position);
			Uri uri = Uri.parse(app.getUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
