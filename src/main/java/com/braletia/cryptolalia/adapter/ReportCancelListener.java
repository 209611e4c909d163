/*
 * Negative-button handler for the report confirmation that only cancels that alert, leaving the
 * options dialog open.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class ReportCancelListener implements DialogInterface.OnClickListener {

    final ReportClickListener owner;

    ReportCancelListener(ReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.cancel();
    }
}
