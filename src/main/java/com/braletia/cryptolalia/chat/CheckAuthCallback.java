/*
 * Parses the auth-check reply held by the ParamsLoader into a CheckAuthModel and hands it to the
 * ResultListener. A reply that fails to parse is handed on as null, never as a half-filled model.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.CheckAuthModel;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckAuthCallback implements ChangeListener {
    final SessionManager owner;
    private final ParamsLoader request;
    private final ResultListener callback;

    CheckAuthCallback(SessionManager owner, ParamsLoader request, ResultListener callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        String s = request.getResult();
        CheckAuthModel cam = new CheckAuthModel();
        try {
            // For {"authstatus":1,"authcode":0,"authmsg":"ok"} the model gets status 1, authCode 0
            // and message "ok". A missing key or malformed text throws and lands in the catch.
            JSONObject jo = new JSONObject(s);
            cam.status = jo.getInt("authstatus");
            cam.authCode = jo.getInt("authcode");
            cam.message = jo.getString("authmsg");
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers take anything but a CheckAuthModel as a failed check.
            cam = null;
        }
        // The result, possibly null, is delivered only when a callback was given.
        if (callback != null) {
            callback.onLoadSuccess(cam);
        }
    }
}
