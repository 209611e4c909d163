/*
 * Ends a topic add request and, on every path, passes a code to the ResultListener when one is
 * set. A null response reads the loader's result as JSON and uses its pubstatus to choose the
 * toast. An o response sets the code to -1. Any other response goes to showError and leaves the
 * code at 0.
 */
package com.braletia.cryptolalia.chat;

import android.text.TextUtils;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicAddListener implements com.a.a.u {

	final ForumPlateRepository	repository;
	private final ResultListener	callback;
	private final ParamsLoader		request;

	TopicAddListener(ForumPlateRepository plateRepository, ParamsLoader request, ResultListener callback) {
		repository = plateRepository;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void a(com.a.a.aa response) {
		int code = 0;
		if (response == null) {
			try {
				String result = request.getResult();
				JSONObject json = new JSONObject(result);
				// optInt yields 0 when pubstatus is missing or not a number, so that case gets the
				// toast_comment_ok toast. A JSON parse failure leaves the code at 0 and shows no
				// toast.
				code = json.optInt("pubstatus");
				if (code == 1) {
					ToastUtil.getInstance(repository.context).show(R.string.toast_public_success);
				} else {
					ToastUtil.getInstance(repository.context).show(R.string.toast_comment_ok, 1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (response instanceof com.a.a.o) {
			code = -1;
			com.a.a.o res = (com.a.a.o) response;
			// A non-empty c is shown as it is, and b 10004 also starts LoginActivity. An empty c
			// falls back to a toast chosen by b: 20001, 20002 and 20003 each have their own
			// string, and any other b gets a fixed text.
			if (!TextUtils.isEmpty(res.c)) {
				if (res.b == 10004) {
					ToastUtil.getInstance(CLApp.getInstance()).show(res.c);
					LoginActivity.start(repository.context);
				} else {
					ToastUtil.getInstance(CLApp.getInstance()).show(res.c);
				}
			} else {
				switch (res.b) {
				case 20001:
					ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_20001);
					break;
				case 20002:
					ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_20002);
					break;
				case 20003:
					ToastUtil.getInstance(CLApp.getInstance()).show(R.string.toast_comment_20003);
					break;
				default:
					ToastUtil.getInstance(repository.context).show("发表失败");
					break;
				}
			}
		} else {
			ToastUtil.getInstance(repository.context).showError(response);
		}
		if (callback != null) {
			callback.onLoadSuccess(Integer.valueOf(code));
		}
	}
}
