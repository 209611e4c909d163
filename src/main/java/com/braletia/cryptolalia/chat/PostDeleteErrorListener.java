/*
 * Reports a failed post delete. The callback, when present, gets onLoadResult(false), and then a
 * toast is shown through the repository's context.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class PostDeleteErrorListener implements com.a.a.u {
    final ForumPlateRepository repository;
    private final LoadStateListener callback;
    PostDeleteErrorListener(ForumPlateRepository plateRepository, LoadStateListener callback) {
        repository = plateRepository;
        this.callback = callback;
    }

    @Override
    public final void a(com.a.a.aa response) {
        if (callback != null) {
            callback.onLoadResult(false);
        }
        if (response instanceof com.a.a.o) {
            com.a.a.o res = (com.a.a.o)response;
            // An o response whose b is 10004 shows its c and starts LoginActivity, then returns so
            // no second toast follows.
            if (res.b == 10004) {
                ToastUtil.getInstance(repository.context).show(res.c);
                LoginActivity.start(repository.context);
                return;
            }
        }
        // An n response shows the fixed network error string; every other response is passed to
        // showError.
        if (response instanceof com.a.a.n) {
            ToastUtil.getInstance(repository.context).show(R.string.net_network_error);
        } else {
            ToastUtil.getInstance(repository.context).showError(response);
        }
    }
}
