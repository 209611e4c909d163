/*
 * Shows either user or system notices in a pull-to-refresh list, chosen by the
 * NOTIFY_REPLY_LIST_FRAGMENT_TYPE argument. createView must run first because it resolves the page
 * type, the NotifyManager and the views. The first onShow loads the notices, records their count
 * and builds the adapter; later onShow calls reload only when the host NotifiActivity reports a
 * badge for this fragment. Load results come back through NotifyDataListener, whose
 * NotifyRefreshRunnable reloads, updates the adapter and compares the new size with lastCount.
 * release unregisters the adapter's receiver and removes the observer from the service.
 */
package com.braletia.cryptolalia.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.NotifyListAdapter;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.chat.NotifyManager;
import com.braletia.cryptolalia.ui.NotifiActivity;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

import java.util.List;

public class NotifyListFragment extends ShierBaseFragment implements OnRefreshListener
{
  private NotifyType pageType;
  NotifyListAdapter adapter;
  NotifyManager notifyService;
  List notifyList;
  private LoadStateListener dataListener;
  private View loadingHint;
  private View emptyView;
  PullToRefreshView refreshView;
  TextView refreshCountView;
  private ListView listView;
  /**
   * Notice count after the last growth seen. NotifyRefreshRunnable compares each new size with it,
   * so a size of 5 followed by 7 shows the "true" message and stores 7.
   */
  int lastCount = 0;
  private View rootView;

  /**
   * Clears this fragment's badge, then fetches the list that matches pageType, passing
   * dataListener so NotifyManager can report the load. The empty view is shown only for a
   * zero-size list, and the loading hint is always hidden afterwards.
   */
  final void loadNotifies()
  {
    ((NotifiActivity)getActivity()).clearBadge(this);
    if (this.pageType == NotifyType.UserNotify)
    {
      this.notifyList = this.notifyService.getUserNotices(this.dataListener);
    }
    else
    {
      this.notifyList = this.notifyService.getSystemNotices(this.dataListener);
    }
    if (this.notifyList.size() == 0) {
      this.emptyView.setVisibility(View.VISIBLE);
    } else {
      this.emptyView.setVisibility(View.GONE);
    }
    if (this.loadingHint != null) {
      this.loadingHint.setVisibility(View.GONE);
    }
  }

  @Override
  protected final View createView(LayoutInflater inflater)
  {
    rootView = inflater.inflate(R.layout.layout_notify, null);
    
    String notifyType = getArguments().getString("NOTIFY_REPLY_LIST_FRAGMENT_TYPE");
    if (!TextUtils.isEmpty(notifyType))
    {
      this.pageType = NotifyType.valueOf(notifyType);
    }
    // A missing or empty argument leaves pageType null, so the fragment refuses to build its view.
    // A name that is not a NotifyType makes valueOf throw IllegalArgumentException before this
    // check is reached.
    if (this.pageType == null) {
      throw new IllegalStateException("mCurrentPageType is null");
    }
    this.notifyService = NotifyManager.getInstance(this.context);
    this.dataListener = new NotifyDataListener(this);
    this.refreshView = ((PullToRefreshView)rootView.findViewById(R.id.pull_refresh_view));
    this.refreshView.setRefreshListener(this);
    this.loadingHint = rootView.findViewById(R.id.detail_loading_hint);
    this.listView = ((ListView)rootView.findViewById(R.id.lv_notify));
    this.refreshCountView = ((TextView)rootView.findViewById(R.id.tv_refresh_count));
    
    this.emptyView = rootView.findViewById(R.id.rl_common_null);
    this.emptyView.setVisibility(View.VISIBLE);
    ((TextView)rootView.findViewById(R.id.tv_common_null)).setText("暂无通知");
    this.loadingHint.setVisibility(View.VISIBLE);
    return rootView;
  }

  @Override
  public final void onRefresh()
  {
    // The delayed runnable only clears the service's loading state; it does not reload the list
    // itself.
    CLApp.getInstance().getMainHandler().postDelayed(new DelayedRefreshRunnable(this), 500L);
  }

  @Override
  public final void release()
  {
    super.release();
    if (this.adapter != null) {
      this.adapter.unregisterReceiver();
    }
    if (this.notifyService != null) {
      this.notifyService.removeObserver(this.dataListener);
    }
  }

  @Override
  public final void onShow()
  {
    super.onShow();
    if (!this.initialized)
    {
      this.initialized = true;
      loadNotifies();
      // lastCount is taken from this first load so that later refreshes have a count to compare
      // against.
      ResourcePaginatedList paginatedList = new ResourcePaginatedList(this.notifyList);
      this.lastCount = this.notifyList.size();
      this.adapter = new NotifyListAdapter(getActivity(), paginatedList);
      this.listView.setAdapter(this.adapter);
     
    }
    else if (((NotifiActivity)getActivity()).hasBadge(this))
    {
      loadNotifies();
    }
  }
}
