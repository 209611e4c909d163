/*
 * A concrete paginated list of BaseResource items. It requests pages through the app repository
 * and parses each response with ResourceParser, using the item type its URL maps to. Parsing
 * records the raw response, and for some types it also inserts a header item or appends a follow
 * entry. The page navigation overrides count from totalItems, which only TotalCountUpdater sets.
 * The list is written to and restored from a Parcel as page URLs plus a placeholder count.
 */
package com.braletia.cryptolalia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.a.p;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.network.RequestFactory;
import com.braletia.cryptolalia.parser.ItemType;
import com.braletia.cryptolalia.parser.ResourceParser;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.FollowPlateItemRes;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourcePaginatedList extends PaginatedList implements Parcelable {

	/**
	 * forceNetwork and preferCache go straight to the repository in createRequest; reloadFromCache
	 * matters only for a non-cache reload made through loadPage.
	 */
	public ResourcePaginatedList(String initialUrl, boolean autoLoad,
			boolean reload, boolean preferCache, boolean reloadFromCache) {
		super(initialUrl, autoLoad);
		this.forceNetwork = reload;
		this.preferCache = preferCache;
		this.reloadFromCache = reloadFromCache;
	}

	public ResourcePaginatedList(String initialUrl, boolean autoLoad,
			boolean reload, boolean preferCache) {
		super(initialUrl, autoLoad);
		this.forceNetwork = reload;
		this.preferCache = preferCache;
	}

	public ResourcePaginatedList(String initialUrl, boolean autoLoad,
			boolean reload, boolean preferCache, boolean reloadFromCache,
			boolean cacheEnabled) {
		super(initialUrl, autoLoad);
		this.forceNetwork = reload;
		this.preferCache = preferCache;
		this.reloadFromCache = reloadFromCache;
		// Passed to the request's a method in createRequest; it defaults to true.
		this.cacheEnabled = cacheEnabled;
	}

	public ResourcePaginatedList(List items) {
		super(items);
	}

	public ResourcePaginatedList(List<UrlOffsetPair> initialPageUrls,
			int totalResults, boolean autoLoadNextPage) {
		super(initialPageUrls, totalResults, autoLoadNextPage);
	}

	@Override
	protected final String buildUrl(String nextPageUrl) {
		// Every later page reuses the same URL, so pages differ only in the pageindex parameter.
		return nextPageUrl;
	}

	@Override
	public final List parseList(String url, String rawList) {
		ItemType type = RequestFactory.getItemType(url);
		// Gives the parser a TotalCountUpdater, the only path shown that sets totalItems.
		List items = ResourceParser.parseList(rawList, false, type,
				new TotalCountUpdater(this));
		lastResponse = rawList;
		// getCurrentPage is the pageindex last set, so the page 1 response is kept apart from the
		// most recent one.
		if (getCurrentPage() == 1) {
			firstPageContent = rawList;
		}
		// On page 1, comment lists get a header parsed from the response's shier object, placed
		// first and tagged with the list's type. If that key is missing or malformed, the error is
		// logged and the page is returned without a header.
		if (type == ItemType.CommentThingItem && getCurrentPage() == 1) {
			String rawShier = null;
			try {
				rawShier = new JSONObject(rawList).getString("shier");
			} catch (JSONException e) {
				e.printStackTrace();
				return items;
			}
			BaseResource shier = ResourceParser.parseResource(rawShier,
					ItemType.ShierItem);
			shier.itemType = type;
			items.add(0, shier);
			// Counts the header in totalCount only; totalItems, which the paging overrides read,
			// is unchanged.
			totalCount++;
		} else if (type == ItemType.NotifiItem) {
			BaseResource shier = ResourceParser.parseResource(rawList,
					ItemType.CommonHeaderItem);
			shier.itemType = type;
			items.add(0, shier);
			totalCount++;
		} else if (type == ItemType.TopicReplyItem && getCurrentPage() == 1) {
			String rawTopic = null;
			try {
				rawTopic = new JSONObject(rawList).getString("topic");
			} catch (JSONException e) {
				e.printStackTrace();
				return items;
			}
			BaseResource topic = ResourceParser.parseResource(rawTopic,
					ItemType.TopicItem);
			topic.itemType = type;
			items.add(0, topic);
			totalCount++;
		} else if (type == ItemType.TopicItem && getCurrentPage() == 1) {
			String rawForum = null;
			try {
				rawForum = new JSONObject(rawList).getString("forum");
			} catch (JSONException e) {
				e.printStackTrace();
				return items;
			}
			BaseResource topic = ResourceParser.parseResource(rawForum,
					ItemType.ForumItem);
			topic.itemType = type;
			items.add(0, topic);
			totalCount++;
		} else if (type == ItemType.ForumItem) {
			// Forum lists append a FollowPlateItemRes at the end when the userid parameter equals
			// the current user's id as a string: userid "42" matches user 42.
			boolean equalId = String.valueOf(CLApp.getCurrentUserId()).equals(
					getParams().get("userid"));
			if (equalId) {
				totalCount++;
				FollowPlateItemRes followItemRes = new FollowPlateItemRes();
				followItemRes.itemType = ItemType.ForumItem;
				items.add(followItemRes);
			}
		}
		return items;
	}

	@Override
	protected final p createRequest(String url, boolean fromNextPage,
			boolean hasVolatileData) {

		// Hands the repository the URL, this list twice, the cache flags and the live params map.
		// The result must be an ApiRequest, because deliverList casts it.
		p req = CLApp.getInstance().getRepository().addRequest(url, this, this, forceNetwork,
				preferCache, getParams(), fromNextPage, hasVolatileData);
		req.a(cacheEnabled);
		return req;
	}

	@Override
	protected void addRequestParams() {
		// do nothing.
	}

	private boolean cacheEnabled = true;
	public String firstPageContent = null;
	public String lastResponse = null;
	/**
	 * Total from TotalCountUpdater, without the headers that parseList counts; the paging
	 * overrides below read this instead of totalCount.
	 */
	int totalItems;// total results

	@Override
	public final boolean lastPage() {
		// Same rules as in PaginatedList, computed from totalItems: with 45 items at 20 per page
		// the last page is 3, so on page 3 this returns false.
		if (totalItems >= pageSize) {
			if (totalItems % pageSize != 0) {
				int lastPage = totalItems / pageSize + 1;
				if (pageIndex >= lastPage) {
					return false;
				}
				goToPage(lastPage);
			} else {
				int lastPage = totalItems / pageSize;
				if (pageIndex >= lastPage) {
					return false;
				}
				goToPage(totalItems / pageSize);
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final int getPageCount() {
		// Ceiling of totalItems / pageSize: 40 gives 2 and 41 gives 3; a pageSize of 0 throws
		// ArithmeticException.
		return totalItems % pageSize != 0 ? (totalItems / pageSize + 1)
				: totalItems / pageSize;
	}

	@Override
	public final boolean nextPage() {
		// Needs more than one page's worth of items; goToPage throws IllegalArgumentException for
		// auto-loading lists.
		if (totalItems > pageSize) {
			if (totalItems % pageSize != 0) {
				int lastPage = totalItems / pageSize + 1;
				if (pageIndex >= lastPage) {
					return false;
				}
			} else {
				int lastPage = totalItems / pageSize;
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

	@Override
	public final boolean previousPage() {
		if (totalItems > getPageSize() && pageIndex > 1) {
			goToPage(pageIndex - 1);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean firstPage() {
		// Uses >=, so exactly 20 of 20 items still allows the jump back to page 1.
		if (totalItems >= pageSize && pageIndex != 1) {
			goToPage(1);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{mAutoLoadNextPage:")
				.append(this.autoLoadNextPage)
				.append(", mMoreAvailable:")
				.append(hasMorePages())
				.append("\turloffset:")
				.append(pageUrls.toString())
				.append(" }");
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes in the order PaginatedListCreator reads. Only the page URLs, the visible count
		// and the auto-load flag are kept, not the items.
		out.writeInt(pageUrls.size());
		for (UrlOffsetPair pair : (List<UrlOffsetPair>) pageUrls) {
			out.writeInt(pair.offset);
			out.writeString(pair.url);
		}
		out.writeInt(getItemCount());
		out.writeInt(autoLoadNextPage ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR = new PaginatedListCreator();
}
