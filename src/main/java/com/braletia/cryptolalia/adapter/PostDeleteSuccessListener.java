/*
 * Success handler for the sourceType 1 reply delete. It reports true to the adapter's callback
 * when one is set, removes the reply, refreshes the list and shows a success toast.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.model.CommentDetail;
import com.braletia.cryptolalia.util.ToastUtil;

final class PostDeleteSuccessListener implements ChangeListener
{
	final PostReplyAdapter adapter;
	
	private final CommentDetail item;
	
	PostDeleteSuccessListener(PostReplyAdapter adapter,CommentDetail item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onChanged()
	{
		if (adapter.callback != null)
			adapter.callback.onLoadResult(true);

		
		// replies is the list the adapter was built with, so the caller's list loses this item
		// too.
		adapter.replies.remove(item);
		adapter.notifyDataSetChanged();
		
		ToastUtil.getInstance(adapter.context).show("删除成功");
	}
}
