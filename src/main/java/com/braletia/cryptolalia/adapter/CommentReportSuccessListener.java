/*
 * Success handler for a comment report: it reports true to the adapter's callback when one is set,
 * then shows the report_success message.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.util.ToastUtil;

final class CommentReportSuccessListener
    implements ChangeListener
{
    final CommentListAdapter owner;

    CommentReportSuccessListener(CommentListAdapter commentlistadapter)
    {
        owner = commentlistadapter;
    }

    public final void onChanged()
    {
        if(owner.callback != null)
            owner.callback.onLoadResult(true);
        ToastUtil.getInstance(owner.context).show(R.string.report_success);
    }
}
