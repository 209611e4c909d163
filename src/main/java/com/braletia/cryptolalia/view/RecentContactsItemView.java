/*
 * Builds the row entirely in code: a horizontal strip with a fixed-size avatar frame, a text
 * column that takes the remaining width, and a badge. An adapter fills it through the setters and
 * wires listeners through the bind methods. Each bind method stores the RecentMessage as a tag, so
 * one shared listener can tell which row or avatar was tapped.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.util.ClickGuard;

/**
 * Row of the recent conversations: avatar, name, the line passed to setTime, the line passed to
 * setAvatarUrl and an unread badge. Listeners get the RecentMessage as the view's tag; the one
 * that bindDelete gets (the adapter's second listener, which opens the person's home) answers a tap
 * on the avatar.
 */
public final class RecentContactsItemView extends LinearLayout {
    /**
     * The image sits inside the avatar frame, and bindDelete puts its listener on the frame, so a
     * tap anywhere in the frame counts.
     */
    private final ImageView icon;
    private final FrameLayout avatar;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView secondView;
    private final TextView badgeView;

    public RecentContactsItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One padding value is reused around the row and on both sides of the text column, and
        // half of it on each side of the badge.
        int pad = ClickGuard.dpToPx(context, 8);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = ClickGuard.dpToPx(context, 40);
        icon = new ImageView(context);
        avatar = new FrameLayout(context);
        avatar.addView(icon, new FrameLayout.LayoutParams(size, size));
        addView(avatar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        nameView = new TextView(context);
        nameView.setTextColor(Color.parseColor("#3f3939"));
        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#7c7c7c"));
        secondView = new TextView(context);
        secondView.setTextColor(Color.parseColor("#7c7c7c"));
        texts.addView(nameView);
        texts.addView(timeView);
        texts.addView(secondView);
        // Width 0 with weight 1 gives the text column only the space that the avatar and badge
        // leave, so a long name cannot push the badge off the row.
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.parseColor("#ff3b30"));
        badgeView.setPadding(pad / 2, 0, pad / 2, 0);
        addView(badgeView);
    }

    public final void setPinned(boolean pinned) {
        setBackgroundColor(pinned ? Color.parseColor("#fff0f3") : Color.TRANSPARENT);
    }

    public final void setTime(String text) {
        timeView.setText(text);
    }

    public final void setAvatarUrl(String text) {
        secondView.setText(text);
    }

    public final void setName(String name) {
        nameView.setText(name);
    }

    /**
     * bindItem and bindLongClick both set the row's own tag, so they must get the same message, or
     * the later call decides what both listeners read.
     */
    public final void bindItem(OnClickListener listener, RecentMessage message) {
        setOnClickListener(listener);
        setTag(message);
    }

    public final void bindLongClick(OnLongClickListener listener, RecentMessage message) {
        setOnLongClickListener(listener);
        setTag(message);
    }

    /**
     * This tag is on the avatar frame, not on the row, so it does not overwrite the tag that
     * bindItem and bindLongClick set.
     */
    public final void bindDelete(OnClickListener listener, RecentMessage message) {
        avatar.setOnClickListener(listener);
        avatar.setTag(message);
    }

    /**
     * Changes only visibility; the text stays whatever the last setCount or showShield left, so a
     * reused row needs new text or a hidden badge.
     */
    public final void setBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }

    /**
     * Replaces the count with a fixed label; a later setCount overwrites it again.
     */
    public final void showShield() {
        badgeView.setText("屏蔽");
    }

    public final void setCount(int count) {
        badgeView.setText(String.valueOf(count));
    }

    public final ImageView getIcon() {
        return icon;
    }
}
