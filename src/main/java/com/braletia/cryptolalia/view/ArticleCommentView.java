/*
 * Builds one comment row for a list. The constructor inflates item_ariticle_comment, wraps it in
 * this LinearLayout sized as an AbsListView row, and caches the child views. setContent,
 * setAddTime and bindAvatar then write into those cached views, so the constructor must finish
 * before any of them runs.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.ArticleComment;

public final class ArticleCommentView extends LinearLayout {
	
	private Context ctx;
	/*** 界面上的元素 */
	private View convertView;
	private ImageView headimageView;
	private TextView jubaoView;
	private TextView nicknameView;
	private TextView contentView;
	private ImageView iselite;
	private ImageView posts;

	private TextView addtime;

	public ArticleCommentView(Context context) {
		super(context);
		ctx = context;
		// The layout is inflated with no parent, so its root layout params are dropped; the next
		// line supplies match-width, wrap-height params instead.
		convertView = LayoutInflater.from(ctx).inflate(R.layout.item_ariticle_comment, null);
		convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		// AbsListView.LayoutParams let this view be handed to a list directly as an item view.
		setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		addView(convertView);
		
		this.nicknameView = ((TextView)convertView.findViewById(R.id.item_article_comment_tv_nickname));
		this.contentView = ((TextView)convertView.findViewById(R.id.item_article_comment_tv_content));
		this.jubaoView = ((TextView)convertView.findViewById(R.id.item_article_comment_tv_jubao));
		this.addtime = ((TextView)convertView.findViewById(R.id.item_article_comment_tv_addtime));
		this.headimageView = ((ImageView)convertView.findViewById(R.id.item_article_comment_iv_ava));

		this.iselite = ((ImageView)convertView.findViewById(R.id.item_article_comment_iv_iselite));
		this.posts = ((ImageView)convertView.findViewById(R.id.item_article_comment_iv_posts));
	}
	
	/**
	 * Stores the comment as the avatar's tag, so one shared listener can read which comment was
	 * tapped from the clicked view's getTag().
	 */
	public final void bindAvatar(View.OnClickListener listener,
			ArticleComment data) {
		this.headimageView.setOnClickListener(listener);
		this.headimageView.setTag(data);
	}

	public final void setContent(String text) {
		this.contentView.setText(text);
	}

	public final void setAddTime(String time) {
		this.addtime.setText(time);
	}
}
