/*
 * Handles a successful join toggle for one plate. It reports true to each non-null callback, calls
 * deletePlate with the plate's id, flips the in-memory join flag, and then broadcasts the changed
 * plate and the join event.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

import java.util.Iterator;
import java.util.List;

final class ForumJoinSuccessListener implements ChangeListener {
    final ForumPlateRepository repository;
    private final List        callbacks;
    private final ForumPlateItemRes plate;
    ForumJoinSuccessListener(ForumPlateRepository plateRepository, List callbacks, ForumPlateItemRes plate) {
        repository = plateRepository;
        this.callbacks = callbacks;
        this.plate = plate;
    }

    @Override
    public final void onChanged() {
        Iterator itr = callbacks.iterator();
        while (itr.hasNext()) {
            LoadStateListener callback = (LoadStateListener)itr.next();
            if (callback != null) {
                callback.onLoadResult(true);
            }
        }
        repository.deletePlate(plate.id);
        // A value of 1 becomes 0 and any other value becomes 1, so after a join succeeds a plate
        // with isJoin 0 reads 1.
        plate.isJoin = plate.isJoin == 1 ? 0 : 1;
        BroadcastSender.sendPlateInfoChanged(plate);
        BroadcastSender.sendUserJoinPlate();
    }
}
