/*
 * Does the background work for one click. If the id is in the tracker's clickMap, it stores the
 * event name with the current local time as "yyyy-MM-dd HH:mm:ss" in LocalStore and reports the
 * same name to TCAgent.onEvent. Unknown ids are ignored and leave lastClickId unchanged.
 */
package com.braletia.cryptolalia.db;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.model.StringPair;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RecordClickTask implements Runnable {
    final ClickTracker tracker;

    private final int buttonId;

    RecordClickTask(ClickTracker clicktracker, int i) {
        tracker = clicktracker;
        buttonId = i;
    }

    @Override
    public final void run() {
        if (tracker.clickMap == null) {
            tracker.initClickMap();
        }
        if (tracker.clickMap.containsKey(Integer.valueOf(buttonId))) {
            // lastClickId is set before the event is stored, so a later recordClick with the same
            // id is skipped.
            tracker.lastClickId = buttonId;
            StringPair stat = new StringPair();
            stat.setFirst(((ClickEvent) tracker.clickMap.get(Integer.valueOf(buttonId))).name());
            stat.setSecond((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            tracker.eventStore.insertActionStat(stat);
            TCAgent.onEvent(CLApp.getInstance(), ((ClickEvent) tracker.clickMap.get(Integer.valueOf(buttonId))).name());
        }
    }
}
