/*
 * Builds one list row for a topic: author icon and name, title with emoji, relative time, comment
 * count, and badges for elite, pinned and hot. The constructor inflates the layout once and caches
 * its views, and an adapter calls the setters and bind methods for each item. bindItem and
 * bindIcon attach the caller's listener and tag the view with the item, so one listener can serve
 * every row and read the tapped item from the view's tag. Each badge setter shows or removes its
 * badge directly, with no guard flag.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

public final class TopicItemView extends LinearLayout {
    private Context context;
    private View contentLay;
    private View eliteView;
    private View hotView;
    private ImageView icon;
    private View iconLay;
    private View itemView;
    private TextView nameText;
    private TextView commentText;
    private TextView timeText;
    private TextView title;
    private View topView;

    public TopicItemView(Context context) {
        super(context);
        this.context = context;
        this.itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_topic_item, (ViewGroup) null);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, for the inner view and for the row inside an
        // AbsListView.
        this.itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        addView(this.itemView);
        this.contentLay = this.itemView.findViewById(R.id.topic_item_content_lay);
        this.icon = (ImageView) this.itemView.findViewById(R.id.topic_item_icon);
        this.iconLay = this.itemView.findViewById(R.id.topic_item_icon_lay);
        this.title = (TextView) this.itemView.findViewById(R.id.topic_item_title);
        this.eliteView = this.itemView.findViewById(R.id.topic_item_iselite);
        this.topView = this.itemView.findViewById(R.id.topic_item_istop);
        this.hotView = this.itemView.findViewById(R.id.topic_item_hot);
        this.nameText = (TextView) this.itemView.findViewById(R.id.topic_item_name);
        this.timeText = (TextView) this.itemView.findViewById(R.id.topic_item_time);
        this.commentText = (TextView) this.itemView.findViewById(R.id.topic_item_comment);
    }

    public final ImageView getIcon() {
        return this.icon;
    }

    public final void setCommentCount(int commentCount) {
        // A count of 12, for example, shows "12".
        this.commentText.setText(String.valueOf(commentCount));
    }

    public final void bindIcon(View.OnClickListener listener, TopicItemRes data) {
        this.iconLay.setOnClickListener(listener);
        this.iconLay.setTag(data);
    }

    public final void setTitle(String text) {
        this.title.setText(EmojiHelper.getInstance().toSpannable(this.context, text));
    }

    public final void setEliteVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden badge takes up no space.
        if (visible) {
            this.eliteView.setVisibility(View.VISIBLE);
        } else {
            this.eliteView.setVisibility(View.GONE);
        }
    }

    public final void bindItem(View.OnClickListener listener, TopicItemRes data) {
        this.itemView.setOnClickListener(listener);
        this.itemView.setTag(data);
        // The row and its content block share one listener and tag, so a tap on either reaches the
        // handler with the same item.
        this.contentLay.setOnClickListener(listener);
        this.contentLay.setTag(data);
    }

    public final void setName(String name) {
        // A null or empty name is replaced by a fixed anonymous label.
        if (TextUtils.isEmpty(name)) {
            name = "匿名";
        }
        this.nameText.setText(EmojiHelper.getInstance().toSpannable(this.context, name));
    }

    public final void setTopVisible(boolean visible) {
        if (visible) {
            this.topView.setVisibility(View.VISIBLE);
        } else {
            this.topView.setVisibility(View.GONE);
        }
    }

    public final void setTime(String time) {
        // The time must follow the yyyy-MM-dd HH:mm:ss pattern; DateUtils turns it into relative
        // text.
        this.timeText.setText(DateUtils.formatRelativeTime(time, "yyyy-MM-dd HH:mm:ss"));
    }

    public final void setHotVisible(boolean visible) {
        if (visible) {
            this.hotView.setVisibility(View.VISIBLE);
        } else {
            this.hotView.setVisibility(View.GONE);
        }
    }
}
