/*
 * Handles a successful update-check response. It parses the loader's result into an UpdateResult
 * and dismisses the checking dialog.
 */
package com.braletia.cryptolalia.db;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.res.UpdateResult;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.broadcast.BroadcastSender;

final class UpdateResponseListener implements ChangeListener {

    final UpdateChecker updateChecker;

    private final ParamsLoader request;

    UpdateResponseListener(UpdateChecker updatechecker, ParamsLoader ctrl) {
        updateChecker = updatechecker;
        request = ctrl;
    }

    @Override
    public final void onChanged() {
        // A null result takes the no-update path below.
        UpdateResult result = UpdateResult.fromJson(request.getResult());
        if (updateChecker.updateDialog != null) {
            updateChecker.updateDialog.dismiss();
        }
        // Only needUpdate == 1 counts as an update. Any other value, or a null result, calls
        // onNoUpdate when a callback is set.
        if (result != null && result.needUpdate == 1) {
            updateChecker.updateResult = result;
            // nextTimestamp is taken as minutes, and 60000L keeps the product in long arithmetic.
            // For example, nextTimestamp 30 stores the current time plus 1,800,000 ms.
            PreferenceHelper.getInstance(CLApp.getAppContext()).putLong("UPDATE_INTERVAL",
                    updateChecker.updateResult.nextTimestamp * 60000L + System.currentTimeMillis());
            NetworkType type = NetworkUtils.getNetworkType(CLApp.getAppContext());
            // updateType 0 always broadcasts with the dialog shown and readyToDownload true. Type
            // 1 on Wi-Fi, and any type other than 0 or 1, removes UPDATE_INTERVAL and broadcasts
            // with the checker's showDialog flag and readyToDownload false. Type 1 on any other
            // network behaves like type 0.
            if (result.updateType == 0) {
                BroadcastSender.sendNeedUpdate(true, result, true);
            } else if (result.updateType == 1) {
                if (type == NetworkType.NETWORN_WIFI) {
                    PreferenceHelper.getInstance(CLApp.getAppContext()).remove("UPDATE_INTERVAL");
                    BroadcastSender.sendNeedUpdate(updateChecker.showDialog, result, false);
                } else {
                    BroadcastSender.sendNeedUpdate(true, result, true);
                }
            } else {
                PreferenceHelper.getInstance(CLApp.getAppContext()).remove("UPDATE_INTERVAL");
                BroadcastSender.sendNeedUpdate(updateChecker.showDialog, result, false);
            }
        } else if (updateChecker.callback != null) {
            updateChecker.callback.onNoUpdate();
        }
    }

}
