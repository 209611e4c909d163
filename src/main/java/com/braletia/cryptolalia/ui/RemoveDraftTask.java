package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.res.ShierItemRes;

/**
 * Deletes a draft that was handed on for editing, then reloads the drafts list.
 */
final class RemoveDraftTask implements Runnable {
    final DraftActivity activity;
    final ShierItemRes shierItem;

    RemoveDraftTask(final DraftActivity activity, final ShierItemRes shierItem) {
        super();
        this.activity = activity;
        this.shierItem = shierItem;
    }

    public final void run() {
        this.activity.draftManager.deleteDraft(this.shierItem.id);
        DraftActivity.reloadDrafts(this.activity);
    }
}
