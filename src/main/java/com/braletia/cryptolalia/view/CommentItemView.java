/*
 * Builds one row of a comment list by inflating the item_comment layout and filling its name,
 * floor, level, time, body and reply quote through setters. Nickname, content and reply text pass
 * through Html.fromHtml and then EmojiHelper, so markup and emoji render as spans. The bind
 * methods attach a caller's click listener and store a data object as the view tag, so one shared
 * listener can tell rows apart. The highlight flag is one-shot: setHighlighted must come before
 * setNickname, which consumes it and resets it.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

public final class CommentItemView extends LinearLayout {
    private Context context;
    private View rootView;
    private View contentLayout;
    private ImageView iconView;
    private ImageView levelIcon;
    private TextView levelText;
    private TextView floorText;
    private View eliteView;
    private View hotView;
    private View recommendView;
    private View commentButton;
    private TextView upButton;
    private TextView nicknameText;
    private TextView timeText;
    private TextView contentText;
    private TextView replyToText;
    private RelativeLayout contentContainer;
    private View avatarLayout;
    /**
     * Unlike highlighted, this keeps its value across setNickname calls until setAuthor changes
     * it.
     */
    private boolean isAuthor;
    private boolean highlighted;// 昵称显示为红色

    public CommentItemView(Context context) {
        super(context);
        this.highlighted = false;
        this.context = context;
        // 获得帖子每条回复的具体显示样式
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.item_comment, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the height of the
        // content.
        this.rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // The outer layout gets AbsListView params, so it can be returned directly as a list row.
        this.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, -2));
        this.addView(this.rootView);
        this.contentLayout = this.rootView.findViewById(R.id.comment_item_content_lay);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.comment_item_icon);
        this.levelIcon = (ImageView) this.rootView.findViewById(R.id.comment_item_iv_lv);
        this.levelText = (TextView) this.rootView.findViewById(R.id.comment_item_lv);
        this.floorText = (TextView) this.rootView.findViewById(R.id.comment_item_floor);
        this.eliteView = this.rootView.findViewById(R.id.comment_item_iselite);
        this.hotView = this.rootView.findViewById(R.id.comment_item_hot);
        this.recommendView = this.rootView.findViewById(R.id.comment_item_recom);
        this.commentButton = this.rootView.findViewById(R.id.comment_item_comment);
        this.upButton = (TextView) this.rootView.findViewById(R.id.comment_item_up);
        this.nicknameText = (TextView) this.rootView.findViewById(R.id.comment_item_nickname);
        this.timeText = (TextView) this.rootView.findViewById(R.id.comment_item_time);
        this.contentText = (TextView) this.rootView.findViewById(R.id.comment_item_content);
        this.replyToText = (TextView) this.rootView.findViewById(R.id.comment_item_replyto);
        this.contentContainer = (RelativeLayout) this.rootView.findViewById(R.id.comment_item_lay_content);
        this.avatarLayout = this.rootView.findViewById(R.id.comment_item_avatar_lay);
    }

    public static void warmUp() {
    }

    public static void initApp() {
        CLApp.isLoggedIn();
    }

    /**
     * For example, 12 shows as Lv.12.
     */
    public final void setLevel(int i) {
        levelText.setText((new StringBuilder()).append("Lv.").append(i).toString());
    }

    public final void bindAvatar(android.view.View.OnClickListener onclicklistener, BaseResource baseresource) {
        avatarLayout.setOnClickListener(onclicklistener);
        // The tag carries the resource, so a shared listener can read from the clicked view which
        // row's avatar was tapped.
        avatarLayout.setTag(baseresource);
    }

    public final void bindReply(android.view.View.OnClickListener onclicklistener, CommentItemRes commentitemres) {
        commentButton.setOnClickListener(onclicklistener);
        commentButton.setTag(commentitemres);
        // The reply and up buttons exclude each other here; bindUp does the inverse.
        commentButton.setVisibility(View.VISIBLE);
        upButton.setVisibility(View.GONE);
    }

    public final void setFloor(String s) {
        floorText.setText(s);
    }

    public final void setAuthor(boolean isAuthor) {
        this.isAuthor = isAuthor;
    }

    public final ImageView getIcon() {
        return iconView;
    }

    public final void bindContent(android.view.View.OnClickListener onclicklistener, BaseResource baseresource) {
        rootView.setOnClickListener(onclicklistener);
        // The root and the inner content layout share the listener and the tag, so a tap on either
        // area reports the same resource.
        rootView.setTag(baseresource);
        contentLayout.setOnClickListener(onclicklistener);
        contentLayout.setTag(baseresource);
    }

    public final void setNickname(String s) {
        // A null or empty name falls back to a fixed placeholder before any colouring.
        if (TextUtils.isEmpty(s)) {
            s = "\u533F\u540D";
        }
        // Author names are wrapped in a font tag, which Html.fromHtml turns into a colour span.
        if (isAuthor) {
            s = (new StringBuilder("<font color='#489900'>")).append(s).append("</font>").toString();//AuthorName绿色
        }
        // The highlight also swaps the floor badge background. Because the flag is reset, the next
        // setNickname on this view draws normally unless setHighlighted is called again.
        if (highlighted) {
            setFloorBackground(highlighted);
            s = (new StringBuilder("<font color='#ff6262'>")).append(s).append("</font>").toString();
            highlighted = false;
        }
        Spanned spanned = Html.fromHtml(s);
        // This uses the view's own context, while setContent and setReplyTo use the application
        // instance.
        SpannableString spannablestring = EmojiHelper.getInstance().toSpannable(context, spanned);
        nicknameText.setText(spannablestring);
    }

    public final void setHighlighted(boolean flag) {
        highlighted = flag;
    }

    public final ImageView getLevelIcon() {
        return levelIcon;
    }

    public final void bindUp(android.view.View.OnClickListener onclicklistener, BaseResource baseresource) {
        upButton.setOnClickListener(onclicklistener);
        // The up button's tag is the content container and the container's tag is the resource, so
        // a listener reaches the resource through two getTag calls.
        upButton.setTag(contentContainer);
        contentContainer.setTag(baseresource);
        upButton.setVisibility(View.VISIBLE);
        commentButton.setVisibility(View.GONE);
    }

    public final void setTime(String s) {
        // The input string is expected in the given pattern; DateUtils produces the relative time
        // text.
        timeText.setText(DateUtils.formatRelativeTime(s, "yyyy-MM-dd HH:mm:ss"));
    }

    public final void setFloorBackground(boolean flag) {
        // Chooses between two floor badge drawables. setNickname passes true when it draws a
        // highlighted row.
        if (flag) {
            floorText.setBackgroundResource(R.drawable.comm_comment_lz_mark_bg);
        } else {
            floorText.setBackgroundResource(R.drawable.comm_comment_l_mark_bg);
        }
    }

    public final void hideComment() {
        commentButton.setVisibility(View.GONE);
    }

    public final void setContent(String s) {
        // Null or empty content leaves the previous text in place, which matters if the view is
        // reused for another comment.
        if (!TextUtils.isEmpty(s)) {
            // HTML parsing treats newlines as whitespace, so they become br tags to keep the line
            // breaks.
            s = s.replace("\n", "<br>");
            SpannableString spannablestring = EmojiHelper.getInstance().toSpannable(CLApp.getInstance(), Html.fromHtml(s));
            contentText.setText(spannablestring);
        }
    }

    public final void setEliteVisible(boolean flag) {
        char c;
        View view = eliteView;
        if (flag) {
            // '\0' and '\b' are the char values 0 and 8, which setVisibility reads as View.VISIBLE
            // and View.GONE.
            c = '\0';
        } else {
            c = '\b';
        }
        view.setVisibility(c);
    }

    public final void setReplyTo(String s) {
        // A literal "null" string is treated like a missing value and hides the quote line.
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            replyToText.setVisibility(View.GONE);
        } else {
            replyToText.setVisibility(View.VISIBLE);
            SpannableString spannablestring = EmojiHelper.getInstance().toSpannable(CLApp.getInstance(), Html.fromHtml(s));
            replyToText.setText(spannablestring);
        }
    }

    public final void setHotVisible(boolean flag) {
        char c;
        View view = hotView;
        if (flag) {
            // Same 0 and 8 visibility encoding as setEliteVisible.
            c = '\0';
        } else {
            c = '\b';
        }
        view.setVisibility(c);
    }

    public final void setRecommendVisible(boolean flag) {
        char c;
        View view = recommendView;
        // Same 0 and 8 visibility encoding as setEliteVisible.
        if (flag) {
            c = '\0';
        } else {
            c = '\b';
        }
        view.setVisibility(c);
    }
}
