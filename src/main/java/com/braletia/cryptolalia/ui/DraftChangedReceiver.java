/*
 * Receives broadcasts for the DraftActivity it is built with and forwards only the matching action
 * to reloadDrafts.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the drafts of a DraftActivity on ACTION_DRAFT_CHANGED.
 */
final class DraftChangedReceiver
  extends BroadcastReceiver
{
  final DraftActivity activity;

  DraftChangedReceiver(DraftActivity paramDraftActivity)
  {
    activity = paramDraftActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // The constant is on the left, so an Intent with a null action is ignored instead of throwing.
    if ("ACTION_DRAFT_CHANGED".equals(paramIntent.getAction())) {
      DraftActivity.reloadDrafts(activity);
    }
  }
}
