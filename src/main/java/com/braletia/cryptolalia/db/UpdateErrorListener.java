/*
 * Dismisses the update-check dialog and shows a toast chosen by the runtime type of the failed
 * response. The instanceof tests run in order, so the first matching type wins. An o with a
 * non-empty c shows c. An o without it shows a fixed message and reports details through
 * PermissionUtil.reportError. y, k and z_2 each show their own fixed message. Any other type is
 * reported and shows the same fixed message as the bare o case.
 */
package com.braletia.cryptolalia.db;

import android.text.TextUtils;

import com.a.a.aa;
import com.a.a.k;
import com.a.a.o;
import com.a.a.u;
import com.a.a.y;
import com.a.a.z_2;
import com.braletia.cryptolalia.util.PermissionUtil;
import com.braletia.cryptolalia.util.ToastUtil;

final class UpdateErrorListener implements u {

    final UpdateChecker updateChecker;

    UpdateErrorListener(UpdateChecker updatechecker) {
        updateChecker = updatechecker;
    }

    @Override
    public final void a(aa response) {
        if (updateChecker.updateDialog != null) {
            updateChecker.updateDialog.dismiss();
        }
        if (response instanceof o) {
            o error = (o) response;
            if (!TextUtils.isEmpty(error.c)) {
                ToastUtil.getInstance(updateChecker.context).show(error.c);
            } else {
                ToastUtil.getInstance(updateChecker.context).show("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                // The report string is the response text followed by ",code", b, ",status" and a.
                // For example, response text R with b = 1 and a = 2 gives "R,code1,status2".
                PermissionUtil.reportError((new StringBuilder(response.toString())).append(",code").append(error.b).append(",status")
                        .append(error.a).toString());
            }
        } else if (response instanceof y) {
            ToastUtil.getInstance(updateChecker.context).show("\u670d\u52a1\u5668\u9519\u8bef");
        } else if (response instanceof k) {
            ToastUtil.getInstance(updateChecker.context).show("\u7f51\u7edc\u9519\u8bef");
        } else if (response instanceof z_2) {
            ToastUtil.getInstance(updateChecker.context).show("\u8fde\u63a5\u8d85\u65f6");
        } else {
            PermissionUtil.reportError(response.toString());
            ToastUtil.getInstance(updateChecker.context).show("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
        }
    }

}
