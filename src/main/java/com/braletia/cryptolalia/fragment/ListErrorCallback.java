/*
 * On a failed list load, runs the normal finish path so indicators hide and requesting clears. It
 * then sets the error hint and shows the error as a toast.
 */
package com.braletia.cryptolalia.fragment;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class ListErrorCallback
        implements u
{
    private final CommodityListFragment owner;

    ListErrorCallback(CommodityListFragment fragment)
    {
        owner = fragment;
    }

    public final void a(aa sError)
    {
        CommodityListFragment.onListLoaded(owner);
        // Must come after onListLoaded, which shows the empty view when there are no items; the
        // hint appears only then.
        CommodityListFragment.showErrorHint(owner);

        ToastUtil mError = ToastUtil.getInstance(owner.context);
        mError.showError(sError);
    }
}
