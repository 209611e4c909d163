/*
 * Builds one row of the unread notice list: title, content, time and a delete icon, inflated from
 * a layout. Title and content pass through EmojiHelper, and the time is turned into relative text.
 * Item and delete clicks carry the NotifyItemRes in the clicked view's tag, so a shared listener
 * can tell which notice was acted on.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.res.NotifyItemRes;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

/**
 * 未读消息列表项 显示类
 */
public final class NotifyItemView extends LinearLayout {
	private Context context;
	private View rootView;

	private View contentLayout;
	private TextView titleView;
	private ImageView deleteIconView;
	private TextView contentView;
	private TextView timeView;

	public NotifyItemView(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_notify_item, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		this.addView(rootView);
		contentLayout=rootView.findViewById(R.id.notify_item_content_lay);
		titleView=(TextView) rootView.findViewById(R.id.notify_item_tv_title);
		deleteIconView=(ImageView) rootView.findViewById(R.id.notify_item_iv_del);
		contentView=(TextView) rootView.findViewById(R.id.notify_item_tv_content);
		timeView=(TextView) rootView.findViewById(R.id.notify_item_tv_time);
	}

	/**
	 * The delete icon has its own listener and tag, apart from the row click.
	 */
	public final void setDeleteClickListener(OnClickListener listener,NotifyItemRes entity) {
		this.deleteIconView.setOnClickListener(listener);
		this.deleteIconView.setTag(entity);
	}

	public final void setTitle(String title){
		// The title becomes a SpannableString through EmojiHelper.
		SpannableString ss = EmojiHelper.getInstance().toSpannable(context, title);
		titleView.setText(ss);
	}
	/**
	 * Both the whole row and its content layout get the listener and the entity, so a click on
	 * either one gives the listener the same item through getTag.
	 */
	public final void setItemClickListener(OnClickListener listener,NotifyItemRes entity){
		this.rootView.setOnClickListener(listener);
		this.rootView.setTag(entity);
		this.contentLayout.setOnClickListener(listener);
		this.contentLayout.setTag(entity);
	}
	public final void setTime(String timeStr) {
		// The input must match the pattern "yyyy-MM-dd HH:mm:ss"; DateUtils returns relative time
		// text for display.
		String formartTime = DateUtils.formatRelativeTime(timeStr, "yyyy-MM-dd HH:mm:ss");
		this.timeView.setText(formartTime);
	}

	public final void setContent(String content) {
		SpannableString ss = EmojiHelper.getInstance().toSpannable(context, content);
		this.contentView.setText(ss);
	}
	
}
