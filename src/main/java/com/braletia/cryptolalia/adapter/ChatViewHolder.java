/*
 * Caches the views of one chat row so a recycled row skips findViewById. Each row holds left,
 * official and right panes, and getView makes exactly one of them visible; only the right pane has
 * sending and error indicators.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChatViewHolder
{
	final ChatAdapter	adapter;

	ChatViewHolder(ChatAdapter adapter)
	{
		this.adapter = adapter;
	}

	public View			leftMsgView;
	public View			rightMsgView;
	/** 官方信息 */
	public View			officialMsgView;
	public TextView		leftContent;
	public TextView		officialContent;
	public TextView		rightContent;
	public ImageView	leftAvatar;
	public ImageView	officialAvatar;
	public ImageView	rightAvatar;
	public TextView		leftSendTime;
	public TextView		officialSendTime;
	public TextView		rightSendTime;
	public View rightSendingView;
	public View rightSendErrorView;
	/** 头像布局 */
	public View			leftHeadLayout;
}
