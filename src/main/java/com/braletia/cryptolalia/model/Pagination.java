/*
 * Tracks paged loading: nextPage records which page was requested, and setItemCount turns a total
 * item count into a page count and sets reachedEnd when loading is past the end.
 */
package com.braletia.cryptolalia.model;

import android.util.Log;

public final class Pagination
{
	public int pageSize = 20;
	public int pageIndex = 0;
	
	private int itemCount = 0;
	private int pageCount = 0;
	
	public boolean reachedEnd = false;
	public boolean loading = false;
	
	private int requestedPage = -1;
	
	public final int nextPage()
	{
		requestedPage = pageIndex + 1;
		Log.v("aa", requestedPage+"");
		return requestedPage;
	}
	
	/**
	 * Page count is a ceiling division: 45 items at size 20 give 45 % 20 = 5, so 2 + 1 = 3 pages,
	 * and a requested page of 3 or more then sets reachedEnd. A pageSize of 0 or less skips the
	 * calculation.
	 */
	public final void setItemCount(int cnt)
	{
		itemCount = cnt;
		
		if(pageSize > 0)
		{
			if (itemCount % pageSize == 0)
			{
				pageCount = itemCount/pageSize;
			}
			else
			{
				pageCount = itemCount/pageSize + 1;
			}
			
			if(requestedPage >= pageCount || pageIndex >= pageCount)
			{
				reachedEnd = true;
			}
		}
	}
}
