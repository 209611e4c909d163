/*
 * Keeps a list of BaseResource items that either grows as it scrolls or is loaded page by page
 * from URL requests. items holds every delivered result in order, visibleItems holds the ones
 * addItem accepts, and pageUrls records where each page's results begin. getItem and
 * prefetchAround pick a page entry and call startRequest, which sets currentOffset and asks the
 * subclass for a request. deliverList then merges the results at that offset, works out hasMore,
 * appends the next page entry and notifies callbacks. Manual navigation works only when
 * autoLoadNextPage is false, and it always re-requests the first URL with a new pageindex
 * parameter.
 */
package com.braletia.cryptolalia.data.model;

import android.text.TextUtils;

import com.a.a.aa;
import com.a.a.p;
import com.braletia.cryptolalia.data.network.ApiRequest;
import com.braletia.cryptolalia.data.network.ListCallback;
import com.braletia.cryptolalia.res.BaseResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PaginatedList extends RequestModel implements ListCallback {
	/**
	 * Every delivered result in order, including null placeholders and items that addItem
	 * rejected.
	 */
	protected final List items;
	/**
	 * What getItem and getItemCount see: items without nulls, duplicates, status -1 entries or
	 * filter rejects, plus any placeholders added by the Parcel constructor.
	 */
	protected final List visibleItems;
	private boolean hasMore;
	protected final boolean autoLoadNextPage;
	protected List pageUrls;
	private PagingListener itemFilter;
	private int requestedIndex;
	/**
	 * The request started last; startRequest checks it before it creates another.
	 */
	private p currentRequest;
	/**
	 * Index in items where the pending request's results go; startRequest sets it and deliverList
	 * reads it.
	 */
	private int currentOffset;
	private boolean endReached;
	private RequestStartListener refreshListener;
	private int newItemCount;
	private boolean listChanged = false;
	protected Object rawResult;
	/**
	 * True when the last delivery came from the cache; the next network delivery then replaces the
	 * whole list.
	 */
	private boolean hasCachedPages = false;
	protected int totalCount = 0;
	/**
	 * 1-based; setPageIndex mirrors it into the pageindex parameter, but setPageIndexSilently does
	 * not.
	 */
	protected int pageIndex = 1;
	private int defaultPageSize = 12;
	protected int pageSize = 20;
	protected boolean preferCache = false;
	protected boolean reloadFromCache = false;
	protected boolean forceNetwork = true;

	protected PaginatedList(String initialUrl, boolean autoLoadNextPage) {
		items = new ArrayList();
		visibleItems = new ArrayList();
		pageUrls = new ArrayList();
		// Seeds the first page at offset 0, and hasMore starts true so that the first loadPage can
		// run.
		pageUrls.add(new UrlOffsetPair(0, initialUrl));
		hasMore = true;
		this.autoLoadNextPage = autoLoadNextPage;
	}

	/**
	 * 非分页List的构造函数
	 * 
	 * @param items
	 */
	protected PaginatedList(List items) {
		this.items = items;
		// visibleItems is the same list object as items, so the two always hold the same elements.
		visibleItems = items;
		pageUrls = new ArrayList();
		this.hasMore = false;
		this.autoLoadNextPage = false;
	}

	/**
	 * 用于从Parcel恢复
	 * 
	 * @param initialPageUrls
	 * @param itemCount
	 * @param autoLoadNextPage
	 */
	protected PaginatedList(List initialPageUrls, int itemCount,
			boolean autoLoadNextPage) {
		// Replaces the seeded first page entry with the restored entries.
		this(null, autoLoadNextPage);
		this.pageUrls = initialPageUrls;
		// The null placeholders keep getItemCount at the saved size; getItem requests a
		// placeholder's page when that index is read.
		for (int i = 0; i < itemCount; i++) {
			this.items.add(null);
			this.visibleItems.add(null);
		}
	}

	private void startRequest(UrlOffsetPair item, boolean fromNextPage,
			boolean hasVolatileData) {
		if (currentRequest != null) {
			// 与当前请求相同时不再重复发起，否则取消当前请求
			if (currentRequest.a(item.url, getParams())) {
				return;
			}
			currentRequest.b();
		}
		// The offset is set before the request so deliverList knows where to put the results, and
		// addRequestParams runs first so the subclass's values are already in getParams when the
		// request is created.
		this.currentOffset = item.offset;
		addRequestParams();
		if (refreshListener != null) {
			refreshListener.onRequestStart();
		}
		// The second argument is loadPage's fromCache (false for on-demand fetches); the third is
		// true only for a non-cache reload with reloadFromCache set.
		currentRequest = createRequest(item.url, fromNextPage, hasVolatileData);
	}

	protected abstract p createRequest(String url, boolean fromCache,
			boolean hasVolatileData);

	private void addItem(BaseResource item) {
		// Rules in order: null entries, entries already visible (by equals) and status -1 entries
		// are dropped; otherwise the filter decides, if one is set.
		if (item == null) {
			return;
		}
		if (visibleItems.contains(item)) {
			return;
		}

		if (item.status == -1) {
			return;
		}
		if (this.itemFilter != null) {
			if (this.itemFilter.acceptItem(item)) {
				visibleItems.add(item);
			}
		} else {
			visibleItems.add(item);
		}
	}

	public final BaseResource findItem(BaseResource item) {
		// Searches items, so it also finds entries the filter hid, and it returns the stored
		// instance equal to the argument; the argument must be non-null.
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			BaseResource obj = (BaseResource) iterator.next();
			if (item.equals(obj)) {
				return obj;
			}
		}
		return null;
	}

	public final Object getItem(int index) {

		if (index < 0) {
			throw new IllegalArgumentException(String.format(
					"Can't return an item with a negative index: %d", index));
		}
		// An out-of-range index returns null without starting any fetch.
		this.requestedIndex = index;
		if (index >= getItemCount()) { // out of bounds
			return null;
		}

		Object itemAtIndex = visibleItems.get(index);
		// A stored queue suppresses any new fetch. a(...) sets it; a delivery or a reload clears
		// it.
		boolean isRequesting = getQueue() != null;

		int fetchTheseItems = 0;
		// Near the end, with fewer than 3 items after index, the target is the item count: 40
		// items and index 38 give 40.
		if (autoLoadNextPage && hasMore) {
			if (getItemCount() - index < 3 && !isRequesting) {
				fetchTheseItems = getItemCount();
			}
		}
		// A placeholder overrides that, and the target becomes its own index. A target of 0 starts
		// nothing, so a placeholder at index 0 is not fetched here.
		if (itemAtIndex == null && !isRequesting) {
			fetchTheseItems = index;
		}
		if (fetchTheseItems > 0) {
			Iterator iterator = pageUrls.iterator();
			UrlOffsetPair req = null;
			// Picks the first page whose offset exceeds the target, or the last page. For example,
			// offsets 0, 20 and 40 with target 20 pick offset 40. A placeholder picks the page
			// before that, the one covering it: target 5 picks offset 0.
			while (iterator.hasNext()) {
				UrlOffsetPair p = (UrlOffsetPair) iterator.next();
				if (itemAtIndex == null && p.offset > fetchTheseItems) {
					break;
				}
				req = p;
				if (p.offset > fetchTheseItems) {
					break;
				}
			}

			// Falls back to the last page entry only when the first entry already lies past a
			// placeholder's target.
			if (req == null) {
				req = (UrlOffsetPair) pageUrls.get(pageUrls.size() - 1);
			}
			// pageindex follows the chosen offset: offset 40 at 20 per page gives page 3.
			setPageIndex((req.offset / pageSize) + 1);
			startRequest(req, false, false);

		}
		return itemAtIndex;
	}

	protected abstract String buildUrl(String currentUrl);

	@Override
	public final void a(aa queue) {
		// Forgets the cache state and the current request before the queue is stored, so the next
		// startRequest is not compared against the old request.
		hasCachedPages = false;
		currentRequest = null;
		super.a(queue);
	}

	public final void setItemFilter(PagingListener listener) {
		itemFilter = listener;
	}

	public final void setRefreshListener(RequestStartListener listener) {
		refreshListener = listener;
	}

	@Override
	public final void deliverList(List results) {
		// Clears the stored queue first, so getItem and prefetchAround can fetch again.
		detachQueue();
		if (currentRequest != null) {
			// was our request fulfilled by the cache or network?
			boolean fetchedFromCache = ((ApiRequest) currentRequest)
					.isFromCache();
			// Cached pages shown earlier are dropped once a network result arrives, so cached and
			// network items are never mixed.
			if (hasCachedPages && !fetchedFromCache) {
				items.clear();
				visibleItems.clear();
			}
			hasCachedPages = fetchedFromCache;
		}
		rawResult = results;
		// This local is the size of the delivery. It shadows the field, which is read below as
		// this.pageSize.
		int pageSize = results.size();
		if (this.itemFilter != null) {
			this.itemFilter.onPageReset(pageSize);
		}
		// Results that land at or past the end of items are appended.
		if (currentOffset >= items.size()) {
			Iterator iterator = results.iterator();
			while (iterator.hasNext()) {
				BaseResource resultItem = (BaseResource) iterator.next();
				items.add(resultItem);
				addItem(resultItem);
			}
			// endReached is set when fewer items became visible than this page should add.
			// Example: offset 20 with 20 results, but only 39 visible after one duplicate or
			// filter reject.
			if (currentOffset + pageSize > visibleItems.size()) {
				endReached = true;
			} else {
				endReached = false;
			}
		} else {
			// tear down and rebuild
			clearItems();

			for (int i = 0; i < pageSize; i++) {
				BaseResource item = (BaseResource) results.get(i);
				if (currentOffset + i < items.size()) {
					items.set(currentOffset + i, item);
				} else {
					items.add(item);
				}
				addItem(item);
			}
		}

		if (this.itemFilter != null) {
			this.itemFilter.onPageCommitted();
		}

		UrlOffsetPair currentReq = ((UrlOffsetPair) this.pageUrls
				.get(this.pageUrls.size() - 1));

		String maxtime = (String) getParams().get("maxtime");
		String pageIndex = (String) getParams().get("pageindex");

		// There are more pages when a full page arrived and the end was not reached (20 of 20 yes,
		// 12 of 20 no). There are also more when a maxtime is set and page 1 came back empty. A
		// list without auto-load never has more after a delivery.
		hasMore = (this.pageSize > 0)
				&& autoLoadNextPage
				&& ((pageSize >= this.pageSize && (!endReached)) || (!TextUtils
						.isEmpty(maxtime) && pageSize == 0 && "1"
						.equals(pageIndex)));

		if (hasMore) {
			// The next entry starts at the current item count. If buildUrl returns an empty URL,
			// no entry is added, but pageindex still advances.
			String nextUrl = buildUrl(currentReq.url);
			int offset = items.size();
			if (!TextUtils.isEmpty(nextUrl)) {
				this.pageUrls.add(new UrlOffsetPair(this.items.size(), nextUrl));
			}

			// Example: 40 items at 20 per page gives page 3.
			setPageIndex((this.items.size() / this.pageSize) + 1);
		}

		// After a cached result currentRequest is kept, so the later delivery of the same request
		// still reaches the cache check.
		if (!hasCachedPages) {
			currentRequest = null;
		}
		notifyCallbacks();
	}

	private void setPageIndex(int i) {
		pageIndex = i;
		putParam("pageindex", String.valueOf(pageIndex));
	}

	public final Object getItemAt(int index) {
		if (index < 0) {
			throw new IllegalArgumentException(String.format(
					"Can't return an item with a negative index: %d", index));
		}
		this.requestedIndex = index;
		if (index >= getItemCount()) {
			return null;
		}
		return visibleItems.get(index);
	}

	public final void prefetchAround(int index) {
		// Callers must pass index >= 0, because a negative index reaches visibleItems.get and
		// throws.
		if (index >= getItemCount()) { // out of bounds
			return;
		}
		boolean isFetching = getQueue() != null;

		int fetchTheseItems = 0;
		if (autoLoadNextPage && hasMore) {
			// Looks one item further ahead than getItem: 40 items and index 37 leave 3, which is
			// under 4, so the target is 40.
			if (getItemCount() - index < 4 && !isFetching) {
				fetchTheseItems = getItemCount();
			}
		}
		if (visibleItems.get(index) == null && !isFetching) {
			fetchTheseItems = index;
		}
		if (fetchTheseItems > 0) {
			Iterator iterator = pageUrls.iterator();
			UrlOffsetPair req = null;
			while (iterator.hasNext()) {
				UrlOffsetPair p = (UrlOffsetPair) iterator.next();
				if (visibleItems.get(index) == null && p.offset > fetchTheseItems) {
					break;
				}
				req = p;
				if (p.offset > fetchTheseItems) {
					break;
				}
			}
			if (req == null) {
				req = (UrlOffsetPair) pageUrls.get(pageUrls.size() - 1);
			}

			setPageIndex((req.offset / pageSize) + 1);
			startRequest(req, false, false);
		}

	}

	public final void setPageSize(int i) {
		this.pageSize = i;
	}

	private synchronized void loadPage(boolean fromCache) {
		// 只保留第一页的url，从第一页重新请求
		if (hasMore && pageUrls.size() > 0) {
			UrlOffsetPair nextUrl = (UrlOffsetPair) this.pageUrls.get(0);
			this.pageUrls.clear();
			this.pageUrls.add(nextUrl);

			// Clears the stored queue before starting, the same way a delivery does.
			detachQueue();
			startRequest(nextUrl, fromCache, (!fromCache) && reloadFromCache);
		}
	}

	public final boolean isFromCache() {
		return hasCachedPages;
	}

	public final boolean hasMorePages() {
		return hasMore;
	}

	public final int getItemCount() {
		return visibleItems.size();
	}

	public final boolean canLoadMore() {
		return hasMore;
	}

	public final boolean hasData() {
		// Any delivery sets rawResult, even an empty one, so this becomes true after the first
		// result.
		return rawResult != null || items.size() > 0;
	}

	protected abstract void addRequestParams();

	public int getNewItemCount() {
		return newItemCount;
	}

	public final void rebuildItems() {
		// Recomputes visibleItems from items using the current filter and rules.
		visibleItems.clear();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			addItem((BaseResource) iterator.next());
		}
	}

	protected final void goToPage(int page) {
		if (autoLoadNextPage) {
			throw new IllegalArgumentException("使用自动加载下一页，不能随意翻页！！");
		}

		if (page <= 0) {
			throw new IllegalArgumentException();
		}
		// Forcing hasMore true keeps loadPage from skipping the request.
		hasMore = true;
		setPageIndex(page);
		// Requests the first page URL again; the chosen page travels only in the pageindex
		// parameter.
		loadPage(false);
	}

	public final boolean jumpToPage(int page) {
		// Compares against pageIndex as it stands, including a value set by setPageIndexSilently;
		// only a different page starts a load.
		if (pageIndex == page) {
			return false;
		} else {
			goToPage(page);
			return true;
		}
	}

	public final void setPageIndexSilently(int page) {
		// Changes what getCurrentPage reports without touching the pageindex parameter.
		pageIndex = page;
	}

	public final void refresh() {
		this.hasMore = true;
		this.newItemCount = 0;
		this.listChanged = false;
		// Auto-loading lists restart from page 1, while other lists reload their current
		// pageindex; the request is flagged fromCache.
		if (this.autoLoadNextPage) {
			resetPaging();
		}
		loadPage(true);
	}

	protected void clearItems() {
		items.clear();
		visibleItems.clear();
		// consumeListChanged reads this flag once, and refresh also resets it.
		listChanged = true;
	}

	public final boolean consumeListChanged() {
		if (listChanged) {
			listChanged = false;
			return true;
		} else {
			return false;
		}
	}

	public final int getPageSize() {
		return pageSize;
	}

	private void resetPaging() {
		pageIndex = 1;
		putParam("pageindex", String.valueOf(pageIndex));
		// Also writes the pagesize parameter, which is "20" by default.
		putParam("pagesize", String.valueOf(pageSize));
	}

	public final void reload() {
		hasMore = true;
		resetPaging();
		// Unlike refresh, this always restarts at page 1 and asks with fromCache false.
		loadPage(false);
	}

	public int getPageCount() {
		// Ceiling division: 45 items at 20 per page gives 3, and 40 gives 2; a pageSize of 0
		// throws ArithmeticException.
		return totalCount % pageSize != 0 ? (totalCount / pageSize + 1)
				: totalCount / pageSize;
	}

	public final int getCurrentPage() {
		return pageIndex;
	}

	public boolean previousPage() {
		if (totalCount > getPageSize() && pageIndex > 1) {
			goToPage(pageIndex - 1);
			return true;
		} else {
			return false;
		}
	}

	public boolean nextPage() {
		// The last page is the ceiling of totalCount / pageSize: 45 at 20 per page gives 3, so on
		// page 3 this returns false.
		if (totalCount > pageSize) {
			if (totalCount % pageSize != 0) {
				int lastPage = totalCount / pageSize + 1;
				if (pageIndex >= lastPage) {
					return false;
				}
			} else {
				int lastPage = totalCount / pageSize;
				if (pageIndex >= lastPage) {
					return false;
				}
			}
			goToPage(pageIndex + 1);
			return true;
		} else {
			return false;
		}
	}

	public boolean firstPage() {
		// Uses >=, so exactly one full page of items still allows going back to page 1.
		if (totalCount >= pageSize && pageIndex != 1) {
			goToPage(1);
			return true;
		} else {
			return false;
		}
	}

	public boolean lastPage() {
		if (totalCount >= pageSize) {
			if (totalCount % pageSize != 0) {
				int lastPage = totalCount / pageSize + 1;
				if (pageIndex >= lastPage) {
					return false;
				}
				goToPage(lastPage);
			} else {
				int lastPage = totalCount / pageSize;
				if (pageIndex >= lastPage) {
					return false;
				}
				goToPage(totalCount / pageSize);
			}
			return true;

		} else {
			return false;
		}
	}

}
