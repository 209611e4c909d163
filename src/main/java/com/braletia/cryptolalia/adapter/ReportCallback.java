/*
 * Progress callback for the report request: onLoadFinished shows the contacts activity's loading
 * indicator and onLoadResult hides it, without using the result value.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class ReportCallback implements LoadStateListener {

    final ReportConfirmListener confirmListener;

    ReportCallback(ReportConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void onLoadFinished() {
        this.confirmListener.reportListener.optionsListener.adapter.contactsActivity.showLoading();
    }

    @Override
    public final void onLoadResult(boolean loadResult) {
        this.confirmListener.reportListener.optionsListener.adapter.contactsActivity.hideLoading();
    }
}
