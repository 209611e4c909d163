/*
 * Base adapter for paged resource lists. Rows come from a ResourcePaginatedList and are bound
 * through ItemViewHelper, and the last position doubles as a footer showing a loading or error row
 * according to loadState. The adapter listens to the list for changes, which recompute loadState.
 * It also registers an app receiver whose broadcasts patch on-screen items through the
 * view-to-resource map filled in getView. Subclasses only supply click listeners. Because the
 * constructor registers the receiver, unregisterReceiver must be called when the adapter is
 * discarded.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ResourceListAdapter extends BaseAdapter implements ChangeListener {
    protected Activity activity;
    /**
     * Created with the adapter, registered in the constructor and released only by
     * unregisterReceiver.
     */
    private BroadcastReceiver receiver = new ItemChangeReceiver(this);
    /**
     * Set once a loading footer has been shown; after that, drawing the last row in state NONE
     * shows the all-loaded toast.
     */
    protected boolean endReached;
    /**
     * Maps each bound row view to the resource last bound into it, keeping at most 20 pairs; the
     * two static refresh methods read it.
     */
    final HashMap viewResources = new LruViewMap(this, 20, 0.75F, false);
    protected ResourcePaginatedList paginatedList;
    protected LayoutInflater inflater;
    protected LoadState loadState;

    public abstract View.OnClickListener[] getClickListeners();

    public ResourceListAdapter(Activity activity, ResourcePaginatedList paginatedList) {
        this.paginatedList = paginatedList;
        // Registers this adapter for the list's onChanged callbacks.
        paginatedList.addCallback(this);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SHIER_ITEM_CHANGED");
        intentFilter.addAction("ACTION_COLLECT_CHANGED");
        intentFilter.addAction("ACTION_PALTE_INFO_CHANGED");
        CLApp.getInstance().registerAppReceiver(intentFilter, this.receiver);
        // Initial state: an error wins; otherwise LOADING when the list can load more, else NONE.
        if (paginatedList.hasError()) {
            this.loadState = LoadState.ERROR;
        } else if (paginatedList.canLoadMore()) {
            this.loadState =LoadState.LOADING;
        } else {
            this.loadState = LoadState.NONE;
        }

    }

    /**
     * Copies the changed content into bound items equal to the given one and rebinds their views.
     */
    static void refreshChangedItem(ResourceListAdapter adapter, BaseResource resource) {
        // Bound resources whose class differs from the changed one are skipped; later entries are
        // still examined.
        for (Map.Entry entry : (Set<Map.Entry>) adapter.viewResources.entrySet()) {
            BaseResource value = (BaseResource) entry.getValue();
            if (value.getClass() != resource.getClass()) {
                continue;
            }
            // Equality comes from the resources' own equals on two objects of the same class. Only
            // content for ShierItemRes and isJoin for ForumPlateItemRes are copied, and other
            // fields stay as bound.
            if (value.equals(resource)) {
                if (resource instanceof ShierItemRes) {
                    ((ShierItemRes) value).content = ((ShierItemRes) resource).content;
                } else if (resource instanceof ForumPlateItemRes) {
                    ((ForumPlateItemRes) value).isJoin = ((ForumPlateItemRes) resource).isJoin;
                }
                // The stored view is passed back in for rebinding, and the view returned is not
                // recorded.
                ItemViewHelper.factoryFor(value).createView(adapter, (View) entry.getKey(), value);
            }
        }
    }

    private void setLoadState(com.braletia.cryptolalia.adapter.LoadState loadState) {
        // Every state change triggers notifyDataSetChanged so the footer row is redrawn.
        this.loadState = loadState;
        this.notifyDataSetChanged();
    }

    /**
     * Copies the collect status into matching bound items and rebinds their views;
     * when no bound view matched, updates the item in the list instead.
     */
    static void refreshCollectStatus(ResourceListAdapter adapter, BaseResource resource) {
        // Records whether any bound view took the new status.
        boolean updated = false;
        for (Map.Entry entry : (Set<Map.Entry>) adapter.viewResources.entrySet()) {
            BaseResource value = (BaseResource) entry.getValue();
            // Case 1: a topic change updates a bound ShierItemRes with the same resourceId and
            // rebinds its row.
            if (value instanceof ShierItemRes && resource instanceof TopicItemRes && value.resourceId == resource.resourceId) {
                value.status = resource.status;
                ItemViewHelper.factoryFor(value).createView(adapter, (View) entry.getKey(), value);
                updated = true;
            }
            // Case 2: an article sub-item changed. Each equal sub-item of each bound AritcleRes
            // takes the status, and its whole row is rebound once per match.
            if (resource instanceof AritcleRes.AritcleItemRes && value instanceof AritcleRes) {
                for (AritcleRes.AritcleItemRes item : (List<AritcleRes.AritcleItemRes>) ((AritcleRes) value).items) {
                    if (item.equals(resource)) {
                        item.status = resource.status;
                        ItemViewHelper.factoryFor(value).createView(adapter, (View) entry.getKey(), value);
                        updated = true;
                    }
                }
            }
            // Case 3: a topic change also reaches article sub-items with the same id. Example: a
            // TopicItemRes with resourceId 7 updates a bound ShierItemRes with id 7 and any item
            // with id 7 inside a bound AritcleRes.
            if (value instanceof AritcleRes && resource instanceof TopicItemRes) {
                for (AritcleRes.AritcleItemRes item : (List<AritcleRes.AritcleItemRes>) ((AritcleRes) value).items) {
                    if (item.resourceId == resource.resourceId) {
                        item.status = resource.status;
                        ItemViewHelper.factoryFor(value).createView(adapter, (View) entry.getKey(), value);
                        updated = true;
                    }
                }
            }
        }
        // The paged list is searched with findItem only when nothing on screen matched; a null
        // result changes nothing.
        if (!updated) {
            BaseResource listItem = adapter.paginatedList.findItem(resource);
            if (listItem != null) {
                listItem.status = resource.status;
            }
        }
    }

    @Override
    public void onChanged() {
        // Example: more pages plus an error gives LOADING and then ERROR, so ERROR wins and
        // notifyDataSetChanged runs twice.
        if (this.paginatedList.hasMorePages()) {
            this.setLoadState(LoadState.LOADING);
        } else {
            this.setLoadState(LoadState.NONE);
        }

        if (this.paginatedList.hasError()) {
            this.setLoadState(LoadState.ERROR);
        }

    }

    
    public void unregisterReceiver() {
        // Releases the receiver registered in the constructor; after this, broadcasts no longer
        // update rows.
        CLApp.getInstance().unregisterReceiverSafely(this.receiver);
    }

    @Override
    public int getCount() {
        return this.paginatedList.getItemCount();
    }

    @Override
    public Object getItem(int index) {
        return  this.paginatedList.getItem(index);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return (long)i;
    }

    
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // Only the last position can become a footer, and the footer replaces the item at that
        // position rather than adding a row.
        if (index == this.getCount() - 1) {
            // The state's ordinal is translated through buildStateOrdinals: LOADING gives 1, ERROR
            // 2 and NONE 3.
            switch (buildStateOrdinals()[this.loadState.ordinal()]) {
                case 1:
                    // Marks that a loading footer was shown, which enables the all-loaded toast
                    // later.
                    this.endReached = true;
                    if (view != null) {
                        view.destroyDrawingCache();
                    }

                    // A fresh loading layout is inflated each time, and its progress bar is sized
                    // 25 by 25 through ClickGuard.dpToPx.
                    view = this.inflater.inflate(R.layout.layout_item_loading, null);
                    ViewGroup.LayoutParams layoutParams = ((ProgressBar)view.findViewById(R.id.progressbar)).getLayoutParams();
                    layoutParams.width = ClickGuard.dpToPx(this.activity, 25.0F);
                    layoutParams.height = ClickGuard.dpToPx(this.activity, 25.0F);
                    ((ProgressBar)view.findViewById(R.id.progressbar)).setLayoutParams(layoutParams);
                    return view;
                case 2:
                    if (view != null) {
                        view.destroyDrawingCache();
                    }

                    // The error row is returned in place of the last item.
                    return this.inflater.inflate(R.layout.layout_item_loading_error, null);
                default:
                    // NONE falls through to normal binding below, showing the toast each time the
                    // last row is drawn after a loading footer was once shown.
                    if (this.loadState == LoadState.NONE && this.endReached) {
                        ToastUtil.getInstance(this.activity).show("已加载完");
                    }
            }
        }

        BaseResource baseRes = (BaseResource)this.paginatedList.getItem(index);
        view = ItemViewHelper.factoryFor(baseRes).createView(this, view, baseRes);
        // Recording the pair lets broadcasts find this row later; a recycled view put again here
        // replaces its old resource.
        this.viewResources.put(view, baseRes);
        return view;
    }

    /**
     * Cache for buildStateOrdinals, filled on the first call.
     */
    private static int[] stateOrdinals;
    
    // Maps each load state to its case in getView's switch.
    private static int[] buildStateOrdinals() {
	  int[] cached = stateOrdinals;
	  int[] ordinals = cached;
	  if(cached != null) {
	     return ordinals;
	  } else {
	     // Sized by the number of states; a state whose constant cannot be resolved keeps 0 and
	     // takes the default branch.
	     ordinals = new int[LoadState.values().length];
	
	     try {
	        ordinals[com.braletia.cryptolalia.adapter.LoadState.ERROR.ordinal()] = 2;
	     } catch (NoSuchFieldError ignored) {
	        ;
	     }
	
	     try {
	        ordinals[com.braletia.cryptolalia.adapter.LoadState.LOADING.ordinal()] = 1;
	     } catch (NoSuchFieldError ignored) {
	        ;
	     }
	
	     try {
	        ordinals[com.braletia.cryptolalia.adapter.LoadState.NONE.ordinal()] = 3;
	     } catch (NoSuchFieldError ignored) {
	        ;
	     }
	
	     stateOrdinals = ordinals;
	     return ordinals;
	  }
	}
}
