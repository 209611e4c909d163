/*
 * Failure handler for a comment delete request: it reports result 0 to the adapter's listener when
 * one is set, then shows the received error as a toast.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.util.ToastUtil;

final class CommentDeleteErrorListener
    implements com.a.a.u
{
    final CommentListAdapter owner;

    CommentDeleteErrorListener(CommentListAdapter commentlistadapter)
    {
        owner = commentlistadapter;
    }

    public final void a(com.a.a.aa error)
    {
        if(owner.listener != null)
            owner.listener.onDeleteResult(0);
        ToastUtil.getInstance(owner.context).showError(error);
    }
}
