/*
 * Failure handler for a comment report request: it reports false to the adapter's callback when
 * one is set, then shows the received error as a toast.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.util.ToastUtil;

final class CommentReportErrorListener
    implements com.a.a.u
{
    final CommentListAdapter owner;

    CommentReportErrorListener(CommentListAdapter commentlistadapter)
    {
        owner = commentlistadapter;
    }

    public final void a(com.a.a.aa error)
    {
        if(owner.callback != null)
            owner.callback.onLoadResult(false);
        ToastUtil.getInstance(owner.context).showError(error);
    }
}
