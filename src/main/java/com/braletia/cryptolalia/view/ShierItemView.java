/*
 * Builds one list row for a post: author avatar, name and level, relative time, content with
 * emoji, up-vote and comment counts, and badges for hot, recommended, pinned and delete. The
 * constructor inflates the layout once and caches its views, and an adapter then calls the setters
 * and bind methods for each item. The bind methods attach the caller's listener and store the
 * item, or another view, as the tag, so one listener can serve every row. setHighlighted has to be
 * called before setName to change the name's colour.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

public final class ShierItemView extends LinearLayout {
    private Context context;
    // Never set in this class; while true the hot and recommended badges keep their state.
    private boolean hideBadges;
    /**
     * Read only by setName, when it builds the name markup.
     */
    private boolean highlighted;
    private View itemView;
    private RelativeLayout rightLayout;
    private ImageView avatarIcon;
    private View avatarLay;
    private TextView nameText;
    private ImageView levelIcon;
    private TextView levelText;
    private TextView timeText;
    private TextView contentText;
    private TextView upText;
    private TextView commentText;
    private View hotView;
    private View recomView;
    private View topView;
    private View deleteView;

    public ShierItemView(Context context) {
        super(context);
        this.context = context;
        this.itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_shier_item, (ViewGroup) null);
        this.itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, for the inner view and for the row inside an
        // AbsListView.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        addView(this.itemView);
        this.rightLayout = (RelativeLayout) this.itemView.findViewById(R.id.shier_item_right);
        this.avatarLay = this.itemView.findViewById(R.id.shier_item_avatar_lay);
        this.avatarIcon = (ImageView) this.itemView.findViewById(R.id.shier_item_iv_icon);
        this.levelText = (TextView) this.itemView.findViewById(R.id.shier_item_tv_lv);
        this.levelIcon = (ImageView) this.itemView.findViewById(R.id.shier_item_iv_lv);
        this.nameText = (TextView) this.itemView.findViewById(R.id.shier_item_tv_name);
        this.timeText = (TextView) this.itemView.findViewById(R.id.shier_item_tv_time);
        this.contentText = (TextView) this.itemView.findViewById(R.id.shier_item_tv_content);
        this.upText = (TextView) this.itemView.findViewById(R.id.shier_item_tv_up);
        this.commentText = (TextView) this.itemView.findViewById(R.id.shier_item_tv_comment);
        this.hotView = this.itemView.findViewById(R.id.shier_item_iv_hot);
        this.recomView = this.itemView.findViewById(R.id.shier_item_iv_recom);
        this.topView = this.itemView.findViewById(R.id.shier_item_iv_top);
        // The delete view keeps the visibility it has in the layout until bindDelete is called.
        this.deleteView = (ImageView) this.itemView.findViewById(R.id.shier_item_iv_del);
    }

    public final ImageView getIcon() {
        return this.avatarIcon;
    }

    public final void setLevel(int level) {
        // Level 5, for example, shows "Lv.5".
        this.levelText.setText("Lv." + level);
    }

    public final void bindAvatar(View.OnClickListener listener, ShierItemRes data) {
        this.avatarLay.setOnClickListener(listener);
        this.avatarLay.setTag(data);
    }

    public final void setUpParentTag(ShierItemRes data) {
        ((ViewGroup) this.upText.getParent()).setTag(data);
    }

    public final void setName(String name) {
        // A null or empty name is replaced by a fixed anonymous label.
        if (TextUtils.isEmpty(name)) {
            name = "匿名";
        }
        String content = name;
        if (this.highlighted) {
            // A highlighted name is wrapped in a font tag with a fixed colour before it is
            // converted.
            content = "<font color='#489900'>" + name + "</font>";
        }
        this.nameText.setText(EmojiHelper.getInstance().toSpannable(this.context, content));
    }

    public final void setHighlighted(boolean val) {
        this.highlighted = val;
    }

    public final ImageView getLevelIcon() {
        return this.levelIcon;
    }

    public final void bindItem(View.OnClickListener listener, ShierItemRes data) {
        // The row and its right-hand block share one listener and tag, so a tap on either reaches
        // the same handler with the same item.
        this.itemView.setOnClickListener(listener);
        this.itemView.setTag(data);
        this.rightLayout.setOnClickListener(listener);
        this.rightLayout.setTag(data);
    }

    public final void setTime(String time) {
        // The time must follow the yyyy-MM-dd HH:mm:ss pattern; DateUtils turns it into relative
        // text.
        this.timeText.setText(DateUtils.formatRelativeTime(time, "yyyy-MM-dd HH:mm:ss"));
    }

    public final void setHotVisible(boolean visible) {
        if (this.hideBadges) {
            return;
        }
        if (visible) {
            this.hotView.setVisibility(View.VISIBLE);
        } else {
            this.hotView.setVisibility(View.GONE);
        }
    }

    public final void bindUp(View.OnClickListener listener, ShierItemRes data) {
        // The tag is rightLayout rather than the item, so the handler reaches the item through the
        // tag that bindItem puts on rightLayout; bindItem must run for that tag to exist.
        this.upText.setText(String.valueOf(data.goods));
        this.upText.setOnClickListener(listener);
        this.upText.setTag(this.rightLayout);
    }

    public final void setContent(String content) {
        // content must not be null. Newlines become <br>, so line breaks survive when the text is
        // converted as markup.
        String content2 = content.replace("\n", "<br>");
        this.contentText.setText(EmojiHelper.getInstance().toSpannable(this.context, content2));
    }

    /**
     * Unlike the hot and recommended badges, the pinned badge is not guarded by hideBadges.
     */
    public final void setTopVisible(boolean visible) {
        if (visible) {
            this.topView.setVisibility(View.VISIBLE);
        } else {
            this.topView.setVisibility(View.GONE);
        }
    }

    public final void bindComment(View.OnClickListener listener, ShierItemRes data) {
        // Shows the item's posts count and tags the view with the item.
        this.commentText.setText(String.valueOf(data.posts));
        this.commentText.setOnClickListener(listener);
        this.commentText.setTag(data);
    }

    public final void setRecomVisible(boolean visible) {
        if (this.hideBadges) {
            return;
        }
        if (visible) {
            this.recomView.setVisibility(View.VISIBLE);
        } else {
            this.recomView.setVisibility(View.GONE);
        }
    }

    public final void bindDelete(View.OnClickListener listener, ShierItemRes data) {
        // A null listener hides the delete view and clears its listener and tag, so a reused row
        // keeps nothing from its previous item.
        if (listener != null) {
            this.deleteView.setVisibility(View.VISIBLE);
            this.deleteView.setOnClickListener(listener);
            this.deleteView.setTag(data);
        } else {
            this.deleteView.setVisibility(View.GONE);
            this.deleteView.setOnClickListener(null);
            this.deleteView.setTag(null);
        }
    }
}
