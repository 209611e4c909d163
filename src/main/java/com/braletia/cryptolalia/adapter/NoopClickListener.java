/*
 * A listener whose click does nothing; CommentAdapter places it third in its listener array.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    NoopClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
