/*
 * Rewrites the forum table from a plate list on the thread that savePlates starts. run calls
 * clearPlateTable first. For each plate it then updates the row with that id and inserts one when
 * nothing was updated. Unlike savePlate, it writes isjoin in both cases.
 */
package com.braletia.cryptolalia.chat;

import android.content.ContentValues;

import com.braletia.cryptolalia.res.ForumPlateItemRes;

import java.util.Iterator;
import java.util.List;

final class PlateSaveTask implements Runnable {
    final ForumPlateRepository repository;
    private final List        plates;
    PlateSaveTask(ForumPlateRepository plateRepository, List plates) {
        repository = plateRepository;
        this.plates = plates;
    }

    @Override
    public final void run() {
        repository.clearPlateTable();
        Iterator itr = plates.iterator();
        while (itr.hasNext()) {
            ForumPlateItemRes res = (ForumPlateItemRes)itr.next();
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(res.id));
            values.put("description", res.description);
            values.put("iconurl", res.iconUrl);
            values.put("name", res.name);
            values.put("posts", Integer.valueOf(res.posts));
            values.put("topics", Integer.valueOf(res.topics));
            values.put("users", Integer.valueOf(res.users));
            values.put("isjoin", Integer.valueOf(res.isJoin));
            int update = repository.db.updateForum(values, "id=?", new String[] { String.valueOf(res.id) });
            // updateForum returns the number of changed rows, so 0 means no row has this id yet.
            if (update <= 0) {
                repository.db.insertForum(null, values);
            }
        }
    }
}
