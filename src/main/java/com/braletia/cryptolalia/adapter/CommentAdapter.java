/*
 * Adapter for the comment list shown in CommonDetailActivity. It builds the topic header and opens
 * an action chooser for a comment through BearingNoAnimationActivity. It also hands four click
 * listeners to the base class. Those listeners, together with ReplyCallback and
 * ConfirmDialogListener, reach back through the package-visible fields activity2, replyHelper and
 * useReplyHelper.
 */
package com.braletia.cryptolalia.adapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.ui.BearingNoAnimationActivity;
import com.braletia.cryptolalia.ui.CommonDetailActivity;
import com.braletia.cryptolalia.util.EmojiHelper;
import com.braletia.cryptolalia.view.CommentItemView;

public final class CommentAdapter extends ResourceListAdapter {
	/**
	 * Holds the same activity as the base class, but typed as CommonDetailActivity so listeners
	 * can call showLoading, hideLoading and publishComment.
	 */
	CommonDetailActivity activity2;
	SocialManager replyHelper;
	boolean useReplyHelper;

	public CommentAdapter(CommonDetailActivity activity , ResourcePaginatedList commentPaginatedList, int headerTyp) {
		super(activity, commentPaginatedList);
		this.activity2 = activity;
		this.replyHelper = SocialManager.getInstance(activity);
		// When headerTyp is 1, deletes go through SocialManager and reports pass true. Any other
		// value sends deletes to ForumPlateRepository and reports pass false.
		this.useReplyHelper = headerTyp == 1;
    }

	/**
	 * 创建并返回评论列表的Header(评论列表页)
	 * @return header
	 */
	public View createHeaderView(TopicItemRes topic) {
		View header = LayoutInflater.from(activity).inflate(R.layout.layout_comment_list_header, null);
		View publish = header.findViewById(R.id.comment_item_header_publish);
		TextView title = (TextView) header.findViewById(R.id.comment_item_header_title);
		EmojiHelper emojiHelper = EmojiHelper.getInstance();
		// The title is converted to a SpannableString through EmojiHelper so that emoji codes in
		// it render as images.
		SpannableString titleContent = emojiHelper.toSpannable(CLApp.getInstance(), topic.title);
		title.setText(titleContent);
		publish.setOnClickListener(new PublishClickListener(this));
		return header;
	}
	/**
	 * 选择对评论的操作，确认后删除或举报
	 * @param p 评论
	 */
	public void openReply(CommentItemRes p) {
		// The type is 1 when the comment's userId equals the current user's id and 0 otherwise.
		// ReplyCallback repeats the same comparison to choose between delete and report.
		int type = 0;
		if (CLApp.getCurrentUserId() == p.userId) {
			//自己
			type = 1;
		} else {
			//他人
			type = 0;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("type", type == 0 ? 0 : 1);

		// ReplyCallback receives the chooser's outcome and, on success, shows the confirmation
		// dialog for p.
		BearingNoAnimationActivity.start(activity, 2,bundle,
				new ReplyCallback(this, p));
	}

	public void onListScrolled() {
		// Calls initApp on the held item view, if any, and then drops the reference, so a second
		// call finds null and does nothing.
		if(loadingDialog!=null){
			loadingDialog.initApp();
		}
		loadingDialog=null;
	}

	@Override
	public final View.OnClickListener[] getClickListeners() {
		// Four listeners, each holding this adapter: like, reply, no-op, and open the author's
		// profile.
		return new View.OnClickListener[] {
				new ThumbClickListener(this) , new CommentClickListener(this) , new NoopClickListener(this) ,new ResourceClickListener(this)};
	}

	private CommentItemView loadingDialog;
}
