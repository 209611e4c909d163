/*
 * Long-press handler for a recent-contacts row that builds a centered custom dialog showing the
 * contact's title and four actions: view profile, delete conversation, report, and a blacklist
 * toggle. Each action gets its own listener that keeps this listener, the shared RecentMessage and
 * the dialog. Through these it can reach the adapter's activity and close the dialog when it
 * finishes.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.model.RecentMessage;

final class MessageOptionsListener implements View.OnLongClickListener {

    private final RecentMessage message;
    final RecentContactsAdapter adapter;

    MessageOptionsListener(RecentContactsAdapter adapter, RecentMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View v) {
        final Dialog dialog = new Dialog(this.adapter.activity, R.style.CustomDialog);
        View view = LayoutInflater.from(this.adapter.activity).inflate(R.layout.recent_contacts_opt_view, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        TextView name = (TextView) view.findViewById(R.id.recent_contacts_opt_name);
        View look = view.findViewById(R.id.recent_contacts_opt_look);
        View delete = view.findViewById(R.id.recent_contacts_opt_del);
        View report = view.findViewById(R.id.recent_contacts_opt_report);
        TextView blacklist = (TextView) view.findViewById(R.id.recent_contacts_opt_toblacklist);

        // The blacklist label follows the cached relation, which BlacklistCallback flips after a
        // successful change; for any other relation the layout's own text stays.
        if (this.message.contact == FriendRelation.NORMAL) {//正常联系人
            blacklist.setText("加入黑名单");
        } else if (this.message.contact == FriendRelation.SHIELD) {//黑名单联系人
            blacklist.setText("移除黑名单");
        }

        // One MessageManager instance is shared by the delete and blacklist listeners.
        final MessageManager msgManager = MessageManager.getInstance();
        name.setText(this.message.getTitle());
        look.setOnClickListener(new ViewProfileClickListener(this, this.message, dialog));
        delete.setOnClickListener(new DeleteClickListener(this, msgManager, this.message, dialog));
        report.setOnClickListener(new ReportClickListener(this, this.message, dialog));
        blacklist.setOnClickListener(new BlacklistClickListener(this, msgManager, this.message, dialog));
        dialog.show();
        // Returning false reports the long press as not consumed, so the framework may still
        // perform a click on the row when the finger lifts.
        return false;
    }
}
