/*
 * Dialog button handler that resets contentEdit. With no quote the field becomes empty. With a
 * quote it holds only that quote, rendered as grey HTML.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

final class RestoreDraftListener implements DialogInterface.OnClickListener {
    final CommentPublishActivity activity;

    RestoreDraftListener(final CommentPublishActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int whichButton) {
        // TextUtils.isEmpty treats both null and "" as having no quote.
        if (TextUtils.isEmpty(this.activity.quoteHtml)) {
            this.activity.contentEdit.setText("");
        } else {
            final Spanned spanned = Html.fromHtml("<font color='#afafaf'>" + this
                    .activity.quoteHtml + "</font>");
            this.activity.contentEdit.setText(spanned);
            // Places the cursor after the quote so new typing goes after it and not in front of
            // it.
            this.activity.contentEdit.setSelection
                    (this.activity.contentEdit.getText().toString().length());
        }
    }
}
