/*
 * Shows a post's replies in a list and deletes one after the user confirms. Tapping a row's delete
 * icon opens a dialog, and its yes button calls deleteReply. deleteReply picks the route by
 * sourceType: SocialManager for 2, ForumPlateRepository for 0, or a ParamsLoader request for 1. On
 * success, each route's helper class removes the reply from the shared replies list and calls
 * notifyDataSetChanged. It also passes the outcome to the optional callback set by setCallback.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.CommentDetail;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PostReplyAdapter extends BaseAdapter implements View.OnClickListener
{

	/**
	 * This is the caller's own list, not a copy, and it is package-visible so the delete helpers
	 * can remove from it. getCount and getView therefore read the rows that remain.
	 */
	List replies;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Picks the dialog message and the delete type sent to the server. A value of 2 also shows
	 * avatars.
	 */
	private int replyType = 0;
	
	/**
	 * Picks the service deleteReply uses. A value of 2 also hides the forum name on each row.
	 */
	private int sourceType = 0;
	/**
	 * Optional listener; every use in this package checks it for null first.
	 */
	LoadStateListener callback;

	public PostReplyAdapter(Context context, List replies, int type, int sourceType) {
		super();
		this.replies = replies;
		this.replyType = type;
		this.context = context;
		this.sourceType = sourceType;
		// The inflater comes from the application instance, not from the context passed in.
		inflater = LayoutInflater.from(CLApp.getInstance());
	}
	
	public void setCallback(LoadStateListener callback)
	{
		this.callback = callback;
	}

	@Override
	public int getCount()
	{
		return replies.size();
	}

	@Override
	public Object getItem(int loc)
	{
		return replies.get(loc);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift after a reply is removed.
		return position;
	}

	/**
	 * 更新状态
	 * 
	 * @param actionType
	 * @param item
	 */
	private void updateReplyStatus(int actionType, final CommentDetail item)
	{

		SocialManager.getInstance(CLApp.getInstance()).deleteComment(
				item.getCommentId(), actionType, new ReplyDeleteCallback(this, item));

	}

	

	private void updateReplyPoints(final CommentDetail item, int type)
	{
		ForumPlateRepository.getInstance(CLApp.getInstance()).deletePost(item.getPostId(),
				type, new ReplyRemoveCallback(this,item));

	}
	
	/**
	 * For sourceType 2 and 0, replyType 1 maps to 0 and any other value maps to 1. A sourceType
	 * outside 0 to 2 sends nothing and leaves the list as it is.
	 */
	public void deleteReply(final CommentDetail item)
	{
		switch (sourceType)
		{
		case 2:
		{
			if (1 == replyType)
			{
				updateReplyStatus(0, item);
			}
			else
			{
				updateReplyStatus(1, item);
			}
			break;
		}

		case 0:
		{
			if (1 == replyType)
			{
				updateReplyPoints(item, 0);
			}
			else
			{
				updateReplyPoints(item, 1);
			}
			break;
		}
		case 1:
			// On this route the callback hears onLoadFinished before the request is sent.
			if (callback != null)
			{
				callback.onLoadFinished();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("commentid", String.valueOf(item.getCommentId()));
			// replyType minus one, so replyType 1 sends "0" and replyType 2 sends "1".
			params.put("type", String.valueOf((replyType - 1)));
			ParamsLoader paramsLoader = new ParamsLoader(
					"http://api.forum.example/api/article/mycommentdel", params, false, false);
			// Success removes the reply through PostDeleteSuccessListener; failure only reports
			// and shows a toast.
			paramsLoader.addCallback(new PostDeleteSuccessListener(this,item));
			paramsLoader.addListener(new DeleteErrorListener(this));
			paramsLoader.load();
			break;
		}

		
	}
	

	@Override
	public View getView(int loc, View contentView, ViewGroup parent)
	{
		ReplyViewHolder holder = null;
		CommentDetail item = (CommentDetail) replies.get(loc);
		if (contentView == null)
		{
			contentView = inflater.inflate(R.layout.item_reply_for_post, null);
			// 初始化控件
			holder = new ReplyViewHolder(this);
			holder.contentView = (TextView) contentView
					.findViewById(R.id.item_reply_for_post_content);
			holder.nicknameView = (TextView) contentView
					.findViewById(R.id.item_reply_for_post_nickname);
			holder.replyToView = (TextView) contentView
					.findViewById(R.id.item_reply_for_post_replyto);
			holder.timeView = (TextView) contentView
					.findViewById(R.id.item_reply_for_post_time);
			holder.forumView = (TextView) contentView
					.findViewById(R.id.item_reply_for_post_forumname);
			// Set only when a row is inflated. This holds for recycled rows because sourceType
			// never changes after construction.
			if (2 != this.sourceType)
			{
				holder.forumView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.forumView.setVisibility(View.GONE);
			}
			holder.avatarView = (ImageView) contentView.findViewById(R.id.item_reply_for_post_avatar);
			holder.deleteView = (ImageView) contentView
					.findViewById(R.id.item_reply_for_post_iv_delete);

			contentView.setTag(holder);
		}
		else
		{
			holder = (ReplyViewHolder) contentView.getTag();
		}

		// With replyTo "Name" and replyMsg "hi", the text becomes the coloured "Name：" followed by
		// "hi". With an empty message, only the coloured name shows. An empty value or the literal
		// text "null" counts as absent.
		String replyToStr = "";
		if (!TextUtils.isEmpty(item.getReplyTo())
				&& !"null".equals(item.getReplyTo()))
		{
			replyToStr = "<font color='#2b8893'>" + item.getReplyTo() + "</font>";
			if (!TextUtils.isEmpty(item.getReplyMsg())
					&& !"null".equals(item.getReplyMsg()))
			{
				replyToStr = "<font color='#2b8893'>" + item.getReplyTo()
						+ "：</font>" + item.getReplyMsg();
			}
		} 
		  
		if (!TextUtils.isEmpty(replyToStr))
		{
			holder.replyToView.setVisibility(View.VISIBLE);
			SpannableString emojiText = EmojiHelper.getInstance().toSpannable(CLApp.getInstance(),
					Html.fromHtml(replyToStr));
			holder.replyToView.setText(emojiText);
		}
		else
		{
			holder.replyToView.setVisibility(View.GONE);
		}

		// Re-tagged on every bind, so a recycled row's delete icon refers to the reply now shown.
		holder.deleteView.setTag(item);
		holder.deleteView.setOnClickListener(this);

		// Outside replyType 2, the avatar keeps whatever visibility the layout gives it.
		if (2 == replyType)
		{
			holder.avatarView.setVisibility(View.VISIBLE);
			// Without a user the empty url shows the placeholder and cancels the row's earlier
			// request, so a recycled row does not get the previous avatar later.
			ItemViewHelper.loadImageFromResource(holder.avatarView,
					null != item.getUser() ? item.getUser().avatar : null, R.drawable.def_avatar_round);
		}

		// A missing user and an empty nickname both fall back to the same anonymous label.
		if (null != item.getUser())
		{
			String nickname = item.getUser().nickname;
			if (!TextUtils.isEmpty(nickname))
			{
				holder.nicknameView.setText(nickname);
			}
			else
			{
				holder.nicknameView.setText("匿名");
			}
		}
		else
		{
			holder.nicknameView.setText("匿名");
		}
		SpannableString emojiContent = EmojiHelper.getInstance().toSpannable(CLApp.getInstance(),
				item.getContent());
		holder.contentView.setText(emojiContent);

		holder.forumView.setText("来自  " + item.getForumName() + "圈子");
		holder.timeView.setText(DateUtils.formatRelativeTime(item.getAddTime(),
				"yyyy-MM-dd HH:mm:ss"));

		return contentView;
	}

	@Override
	public void onClick(View v)
	{
		// When ClickGuard reports a fast click the tap is dropped, so a quick second tap opens no
		// second dialog.
		if (ClickGuard.isFastClick())
			return;
		switch (v.getId())
		{
		case R.id.item_reply_for_post_iv_delete:
		{
			final CommentDetail item = (CommentDetail) v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// replyType 1 uses the message string named for points.
			if (1 == replyType)
			{
				builder.setMessage(R.string.msg_del_reply_for_points);
			}
			else
			{
				builder.setMessage(R.string.msg_del);
			}

			// Not cancelable, so only the two buttons close the dialog.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.btn_yes,
					new ConfirmDeleteClickListener(this, item));
			builder.setNegativeButton(R.string.btn_cancle, new CancelClickListener(this));
			android.app.AlertDialog alert = builder.create();
			alert.show();
			break;
		}
		}

	}

	

}
