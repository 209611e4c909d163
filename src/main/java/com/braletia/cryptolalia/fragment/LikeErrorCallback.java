/*
 * Failure handler for a like request. a(...) passes its argument to ToastUtil.showError, then
 * removes the goods id from lovedIds so the item can be liked again.
 */
package com.braletia.cryptolalia.fragment;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class LikeErrorCallback
        implements u
{

    private final int goodsId;

    private final CommodityListFragment owner;

    LikeErrorCallback(CommodityListFragment fragment, int goodsid)
    {
        owner = fragment;
        goodsId = goodsid;
    }

    public final void a(aa sError)
    {
        ToastUtil mError = ToastUtil.getInstance(owner.context);
        mError.showError(sError);

        // Integer.valueOf selects List.remove(Object); a bare int would remove by index instead.
        owner.lovedIds.remove(Integer.valueOf(goodsId));
    }
}
