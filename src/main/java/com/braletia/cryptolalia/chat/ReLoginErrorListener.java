/*
 * Routes a response. When it is an o whose b is 10004, the session is refreshed in the background
 * and the callback is not called; otherwise the response goes to the callback.
 */
package com.braletia.cryptolalia.chat;

import com.a.a.aa;
import com.a.a.o;
import com.a.a.u;
import com.braletia.cryptolalia.data.model.ResultListener;

final class ReLoginErrorListener implements u {
    final SessionManager owner;
    private final ResultListener callback;

    ReLoginErrorListener(SessionManager owner, ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void a(aa response) {
        if ((response instanceof o) && ((o) response).b == 10004) {
            SessionManager.getInstance(owner.appContext).refreshInBackground();
        } else if (callback != null) {
            callback.onLoadSuccess(response);
        }
    }
}
