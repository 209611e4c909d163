/*
 * Failure listener for the sourceType 1 reply delete in PostReplyAdapter. It reports false to the
 * adapter's callback when one is set, then shows an error toast.
 */
package com.braletia.cryptolalia.adapter;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class DeleteErrorListener implements u
{
	final PostReplyAdapter adapter;


	DeleteErrorListener(PostReplyAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void a(aa error)
	{
		if (adapter.callback != null)
			adapter.callback.onLoadResult(false);

		ToastUtil.getInstance(adapter.context).showError(error);
	}
}
