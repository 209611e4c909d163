/*
 * Adapter for a feedback thread. Each Feedback item shows the user's content and creation time,
 * plus a system reply row that appears only when the item has reply text. Inflation uses the
 * application instance from CLApp, so no Activity is needed.
 */
package com.braletia.cryptolalia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.Feedback;

import java.util.List;

public final class FeedbackAdapter extends BaseAdapter {
    private List                items;
    private LayoutInflater      inflater;
    /**
     * A field rather than a local: getView overwrites it on every call, so it only ever refers to
     * the row bound last.
     */
    FeedbackViewHolder          holder;

    public FeedbackAdapter(List items) {
        this.items = items;
        this.inflater = LayoutInflater.from(CLApp.getInstance());
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use a row is inflated and its five views are cached in a FeedbackViewHolder
        // tag; recycled rows read that holder back.
        if (convertView == null) {
            holder = new FeedbackViewHolder();
            convertView = inflater.inflate(R.layout.item_faceback, null);
            holder.content = (TextView) convertView
                    .findViewById(R.id.tv_faceback_content);
            holder.time = (TextView) convertView
                    .findViewById(R.id.tv_faceback_time);
            holder.systemTime = (TextView) convertView
                    .findViewById(R.id.tv_faceback_systemt_time);
            holder.systemContent = (TextView) convertView
                    .findViewById(R.id.tv_faceback_system_content);
            holder.systemRow = convertView
                    .findViewById(R.id.rl_systemt_faceback);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }

        Feedback feedBack = (Feedback) items.get(position);
        // Every view is set on every bind, even when the reply is empty, so a recycled row keeps
        // nothing from its previous item.
        holder.systemRow.setVisibility(View.GONE);
        holder.content.setText(feedBack.getContent());
        holder.systemTime.setText(feedBack.getReplyTime());
        holder.time.setText(feedBack.getCreateTime());
        holder.systemContent.setText(feedBack.getReply());

        // For example, a null or "" reply leaves the reply row GONE, while any non-empty reply
        // shows it along with its reply time.
        if (!TextUtils.isEmpty(feedBack.getReply())) {
            holder.systemRow.setVisibility(View.VISIBLE);
        } else {
            holder.systemRow.setVisibility(View.GONE);
        }

        return convertView;
    }

}
