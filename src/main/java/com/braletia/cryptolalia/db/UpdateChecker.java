/*
 * Checks the server for an app update. checkUpdate clears the app's update-shown state, shows a
 * reused progress dialog, schedules DismissDialogTask after 3 s, and sends the update request.
 * UpdateResponseListener and UpdateErrorListener then dismiss the dialog and act on the outcome.
 * They read context, callback, showDialog and updateDialog, and UpdateResponseListener also writes
 * updateResult, which is why those fields are package-private. The instance from getInstance has
 * no context, so setContext must be called before checkUpdate, which calls context.getString.
 */
package com.braletia.cryptolalia.db;

import android.content.Context;
import android.content.DialogInterface;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.res.UpdateResult;
import com.braletia.cryptolalia.view.ProgressDialogHelper;

public final class UpdateChecker {
    private static UpdateChecker instance;

    Context context;

    UpdateCallback callback;

    boolean showDialog;

    UpdateResult updateResult;

    /**
     * Created on the first checkUpdate and reused by later ones. It is dismissed by the 3 s timer
     * and also by whichever listener handles the response.
     */
    ProgressDialogHelper updateDialog;

    private UpdateChecker() {
        showDialog = false;
    }

    public UpdateChecker(Context context) {
        this(context, false);
    }

    private UpdateChecker(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = false;
    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public final void checkUpdate() {
        CLApp.getInstance().clearUpdateShown();
        if (updateDialog == null) {
            // The dialog is built from the context that is current at the first check. A later
            // setContext does not rebuild it.
            updateDialog = new ProgressDialogHelper(context, context.getString(R.string.alert_title_check_update));
            updateDialog.setStyle(0);
            updateDialog.setMessage(context.getString(R.string.alert_msg_update_checking));
            updateDialog.setButtonListener((DialogInterface.OnClickListener) null);
        }
        // A failure to show the dialog is only printed, and the update request is still sent.
        try {
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissal is scheduled whether or not a response has arrived, so the dialog shows for at
        // most about 3 s.
        CLApp.getInstance().getMainHandler().postDelayed(new DismissDialogTask(this), 3000L);
        ParamsLoader params = new ParamsLoader("http://api.service.example/api/update");
        params.disableCaching(false);
        // The listener is given the loader itself so that it can read getResult once the response
        // arrives.
        params.addCallback(new UpdateResponseListener(this, params));
        params.addListener(new UpdateErrorListener(this));
        params.load();
    }

    public final void onCancel() {
        if (callback != null) {
            UpdateCallback update_callback = callback;
        }
    }

    public final void onDismiss() {
        if (callback != null) {
            UpdateCallback update_callback = callback;
        }
    }

}
