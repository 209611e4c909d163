/*
 * The filter that ShierPaginatedList installs to track paging state while deliverList adds a page.
 * For each item it counts entries newer than the previous max time, keeps the smallest id and
 * raises maxTime. onPageCommitted copies these values into the owner for addRequestParams and
 * getNewItemCount. acceptItem returns true for every item, so nothing is filtered out.
 */
package com.braletia.cryptolalia.data.model;

import com.braletia.cryptolalia.fragment.ShierType;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.service.CLService;
import com.braletia.cryptolalia.util.DateUtil;

import java.util.Date;

final class ShierPageListener implements PagingListener {
    final ShierPaginatedList owner;
    int minId;

    ShierPageListener(ShierPaginatedList owner) {
        this.owner = owner;
        minId = 0;
    }

    @Override
    public final void onPageCommitted() {

        owner.minId = minId;               //get minimumId of shiers
        owner.previousMaxTime = owner.maxTime; //get maximum timestamp
    }

    @Override
    public final void onPageReset(int newCount) {
        // An empty page keeps the previous minimum id, but the new-item count resets either way.
        if (newCount > 0) {
            minId = 0;
        }
        owner.newItemCount2 = 0;
    }

    @Override
    public final boolean acceptItem(BaseResource item) {
        DateUtil.getInstance();
        // Every item is cast to ShierItemRes, so the list must hold only that type.
        Date time = DateUtil.parse(((ShierItemRes) item).time, "yyyy-MM-dd HH:mm:ss");//get this shier timestamp
        Date prevTime = owner.maxTime;

        // With no previous max time every item counts as new. With a previous time of 10:00, items
        // at 10:05 and 09:50 count 1.
        if (owner.previousMaxTime == null || (time != null && time.after(owner.previousMaxTime))) {
            owner.newItemCount2++;
        }

        ShierItemRes rtvo = (ShierItemRes) item;
        // 0 means no id has been seen yet.
        if (minId == 0) {
            minId = rtvo.id;
        } else {
            minId = Math.min(minId, rtvo.id);
        }
        if(owner.maxTime == null || (time != null && time.after(owner.maxTime))){
            owner.maxTime = time;
        }

        // A reference compare, true only when this item replaced maxTime above.
        if (prevTime != owner.maxTime) {
            if (((String) owner.getParams().get("type")).equals(String.valueOf(ShierType.ChoicenessData.getValue()))) {
                Date date = owner.maxTime;
                DateUtil.getInstance();
                CLService.setMaxTime(DateUtil.format(owner.maxTime, "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return true;
    }
}
