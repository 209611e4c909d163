/*
 * Opens the chat screen for the row whose RecentMessage is the clicked view's tag, passing the
 * conversation details as intent extras.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.ui.ChatActivity;

final class OpenChatClickListener implements View.OnClickListener {

    final RecentContactsAdapter adapter;

    OpenChatClickListener(RecentContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Rows carry their RecentMessage as the view tag; an untagged view does nothing.
        RecentMessage message = (RecentMessage) v.getTag();
        if (message == null) return;
        Intent intent = new Intent(this.adapter.contactsActivity, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (message != null) {
            // Extras are the conversation key, title, last message, and whether getCount is 2.
            // Example: getCount() returning 2 puts true under INTENT_KEY_4, and any other count
            // puts false.
            intent.putExtra("INTENT_KEY_1", message.getType());
            intent.putExtra("INTENT_KEY_2", message.getTitle());
            intent.putExtra("INTENT_KEY_3", message.getLastMessage());
            intent.putExtra("INTENT_KEY_4", message.getCount() == 2);
            this.adapter.contactsActivity.startActivity(intent);
        }
    }
}
