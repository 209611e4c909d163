/*
 * Shows forum topics in a list and lets the owner delete one. getView fills rows through
 * TopicViewHolder and tags each delete icon with its topic. onClick confirms with a dialog whose
 * yes button is a TopicDeleteClickListener. That listener sends the delete, and on success
 * TopicRemoveCallback removes the topic from topics and refreshes the list.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.ForumTopic;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.List;

public final class TopicAdapter extends BaseAdapter implements View.OnClickListener
{
	
	/**
	 * Package-visible so TopicRemoveCallback can remove deleted topics. It is the caller's list,
	 * not a copy.
	 */
	List topics;
	private Context context;
	/**
	 * The id of the user whose topics are listed. A value of 0 hides the delete icon on every row.
	 */
	private int ownerId;
	private LayoutInflater inflater;

	public TopicAdapter(Context context, List topics, int ownerId) {
		super();
		this.context = context;
		this.ownerId = ownerId;
		this.topics = topics;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return topics.size();
	}

	@Override
	public Object getItem(int position)
	{
		return topics.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int loc, View contentView, ViewGroup parent)
	{
		ForumTopic item = (ForumTopic) topics.get(loc);
		final TopicViewHolder holder;
		if (contentView == null)
		{

			
			// Creating the holder also sets the delete icon's visibility once. This holds for
			// recycled rows because ownerId never changes.
			contentView = inflater.inflate(R.layout.item_topic, null);
			// 初始化控件
			holder = new TopicViewHolder(this);

			holder.titleView = (TextView) contentView
					.findViewById(R.id.item_topic_tv_title);

			holder.nicknameView = (TextView) contentView
					.findViewById(R.id.item_topic_tv_nickname);
			holder.forumView = (TextView) contentView
					.findViewById(R.id.item_topic_tv_forumname);
			holder.postsView = (TextView) contentView
					.findViewById(R.id.item_topic_tv_posts);
			holder.addTimeView = (TextView) contentView
					.findViewById(R.id.item_topic_tv_addtime);
			holder.deleteView = (ImageView) contentView
					.findViewById(R.id.item_topic_iv_delete);

			contentView.setTag(holder);

			// 我发表的贴子才有删除的功能
			holder.deleteView.setOnClickListener(this);
			if (0 != ownerId)
			{

				// The icon shows only when ownerId is non-zero and equals the current user's id.
				if (ownerId == CLApp.getCurrentUserId())
				{
					holder.deleteView.setVisibility(View.VISIBLE);

				}
				else
				{
					holder.deleteView.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.deleteView.setVisibility(View.GONE);
			}

		}
		else
		{
			holder = (TopicViewHolder) contentView.getTag();
		}

		// Re-tagged on every bind, so a recycled row deletes the topic now shown.
		holder.deleteView.setTag(item);

		holder.nicknameView.setText(item.getUser().nickname);
		SpannableString emojiText = EmojiHelper.getInstance().toSpannable(CLApp.getInstance(),
				item.getTitle());
		holder.titleView.setText(emojiText);
		holder.forumView.setText("来自  " + item.getForumName() + "圈子");
		// Appending "" turns the count into text; an int passed to setText would be read as a
		// resource id.
		holder.postsView.setText(item.getPosts() + "");
		holder.addTimeView.setText(DateUtils.formatRelativeTime(item
				.getAddTime(), "yyyy-MM-dd HH:mm:ss"));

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
		case R.id.item_topic_iv_delete:
		{
			final ForumTopic topic = (ForumTopic) v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.msg_del_shier);
			// Not cancelable, so only the two buttons close the dialog.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.btn_yes, new TopicDeleteClickListener(this,topic));
			builder.setNegativeButton(R.string.btn_cancle, new TopicCancelClickListener(this));
			android.app.AlertDialog alert = builder.create();
			alert.show();
			break;
		}

		}

	}

}
