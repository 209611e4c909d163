/*
 * Shows the response as an error toast, then reports code 1 to the SessionManager's pending
 * AuthResultListener and clears it, so one callback hears at most one result.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.util.ToastUtil;
import com.a.a.aa;
import com.a.a.u;

final class AuthFailListener implements u {
    final SessionManager owner;

    AuthFailListener(SessionManager sessionManager) {
        owner = sessionManager;
    }

    @Override
    public final void a(aa response) {
        ToastUtil.getInstance(CLApp.getInstance()).showError(response);
        if (owner.callback != null) {
            owner.callback.onResult(1);
            owner.callback = null;
        }
    }
}
