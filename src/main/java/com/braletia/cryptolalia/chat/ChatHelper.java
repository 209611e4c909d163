/*
 * Holds one lazily made instance and a static list that activities join and leave; every method is
 * static synchronized, so all of them lock on the class and the list can be changed from any
 * thread.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, each registered while it exists.
 */
public final class ChatHelper {
    private static ChatHelper instance;
    private static final List<BaseActivity> activities = new ArrayList<BaseActivity>();

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public static synchronized void register(BaseActivity activity) {
        // Duplicates are kept, and remove drops only the first match, so an activity registered
        // twice needs two unregisters.
        activities.add(activity);
    }

    public static synchronized void unregister(BaseActivity activity) {
        activities.remove(activity);
    }
}
