/*
 * Receives the CheckAuthModel load for PublishActivity in one of two modes. With showProgress it
 * wraps the load in the loading dialog and calls submit once a model arrives, or shows a toast for
 * any other result. Without it, the callback only sets the content hint for certain auth states.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.CheckAuthModel;
import com.braletia.cryptolalia.util.ToastUtil;

final class PublishAuthCallback implements ResultListener {
	final PublishActivity activity;
	private final boolean showProgress;

	PublishAuthCallback(final PublishActivity activity, final boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	public final void onLoadStart() {
		if (this.showProgress) {
			this.activity.showLoading();
		}
	}

	@Override
	public final void onLoadSuccess(final Object o) {
		if (this.showProgress) {
			this.activity.hideLoading();
		}
		if (o instanceof CheckAuthModel) {
			this.activity.authModel = (CheckAuthModel)o;
			if (this.showProgress) {
				if (this.activity.authModel == null) {
					ToastUtil.getInstance(this.activity.activity).show("加载错误，请稍后在试");
					return;
				}
				this.activity.submit();
			} else if (this.activity.authModel.type == 0 || (this.activity.authModel.type == 1 && this.activity.authModel.status == 1)) {
				this.activity.contentEdit.setHint((CharSequence)this.activity.authModel.hint);
			}
		} else if (this.showProgress) {
			ToastUtil.getInstance(this.activity.activity).show("发表失败");
		}
	}
}
