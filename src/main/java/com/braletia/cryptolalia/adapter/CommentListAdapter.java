/*
 * Binds ArticleComment rows into a list row layout and handles taps on each row's avatar,
 * report/delete label and reply icon. getView fills a cached ViewHolder and tags the tappable
 * views with the row's comment. onClick reads that comment back from the tapped view and branches
 * on its id. A confirmed report or delete leads, through listener classes, to the static
 * deleteComment, which chooses between the delete and report requests by comparing the comment's
 * author with the current user id.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.OffsetChangeListener;
import com.braletia.cryptolalia.model.ArticleComment;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.ui.CommentPublishActivity;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentListAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Used both to inflate dialogs and to start activities, so it must be an Activity-capable
	 * context.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView and getItem cast to ArticleComment; a different element type
	 * fails with ClassCastException at bind time.
	 */
	List items;
	/**
	 * Optional hook; deleteComment calls its onLoadFinished just before sending either request,
	 * and skips it when null.
	 */
	LoadStateListener callback;
	/**
	 * Stored by setListener; nothing else in this class reads it.
	 */
	OffsetChangeListener listener;

	public CommentListAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	// Deletes the comment when it belongs to the current user, otherwise reports it
	static void deleteComment(CommentListAdapter adapter,
			ArticleComment comment) {
		// Ownership is decided by comparing ids only, without checking isLoggedIn, so this runs
		// the same logged in or not.
		if (CLApp.getInstance().getCurrentUserId() == comment.user.userId) {
			if (adapter.callback != null) {
				adapter.callback.onLoadFinished();
			}
			// The delete request carries the comment id and a type field fixed at 0.
			Map map = new HashMap();
			map.put("commentid", String.valueOf(comment.commentId));
			map.put("type", String.valueOf(0));
			ParamsLoader request = new ParamsLoader(
					"http://api.app.example/api/article/mycommentdel", map,
					false, false);
			// Success and error listeners both get the adapter so they can act on it after the
			// response; the success listener also gets the comment.
			request.addCallback(new CommentDeleteSuccessListener(
					adapter, comment));
			request.addListener(new CommentDeleteErrorListener(adapter));
			request.load();
		} else {
			if (adapter.callback != null) {
				adapter.callback.onLoadFinished();
			}
			// The report request carries only the comment id.
			Map map = new HashMap();
			map.put("commentid", String.valueOf(comment.commentId));
			ParamsLoader request = new ParamsLoader(
					"http://api.app.example/api/article/report", map, false,
					false);
			request.addCallback(new CommentReportSuccessListener(
					adapter));
			request.addListener(new CommentReportErrorListener(adapter));
			request.load();
		}
	}

	public final void setListener(OffsetChangeListener listener) {
		this.listener = listener;
	}

	public final void setCallback(LoadStateListener callback) {
		this.callback = callback;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return index;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ArticleComment ac = (ArticleComment) items.get(position);
		ViewHolder holder = null;
		// A new row is inflated only when the list offers no recycled view; otherwise the holder
		// saved in the view's tag is reused, avoiding repeated findViewById lookups.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_ariticle_comment,
					null);
			// The holder keeps a reference to this adapter.
			holder = new ViewHolder(this);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.item_article_comment_tv_nickname);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_article_comment_tv_content);
			holder.level = (TextView) convertView
					.findViewById(R.id.item_article_comment_tv_lv);
			holder.report = (TextView) convertView
					.findViewById(R.id.item_article_comment_tv_jubao);
			holder.addTime = (TextView) convertView
					.findViewById(R.id.item_article_comment_tv_addtime);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.item_article_comment_iv_ava);
			holder.levelIcon = (ImageView) convertView
					.findViewById(R.id.item_article_comment_iv_lv);
			holder.eliteIcon = (ImageView) convertView
					.findViewById(R.id.item_article_comment_iv_iselite);
			holder.postsIcon = (ImageView) convertView
					.findViewById(R.id.item_article_comment_iv_posts);
			holder.avatarContainer = convertView
					.findViewById(R.id.item_article_comment_rl_ava);
			holder.replyTo = (TextView) convertView
					.findViewById(R.id.item_article_comment_tv_replyto);
			holder.floor = (TextView) convertView
					.findViewById(R.id.item_article_comment_tv_floor);
			// Storing the holder in the tag is what lets the else branch below recover it for
			// recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For level 5 the label reads "LV.5"; the same level also selects the icon.
		holder.level.setText("LV." + ac.user.level);
		ItemViewHelper.setLevelIcon(holder.levelIcon, ac.user.level);
		holder.floor.setText(ac.floor + "");

		// Nickname and content pass through EmojiHelper so emoji codes appear as images instead of
		// raw text.
		SpannableString span = EmojiHelper.getInstance().toSpannable(context, ac.user.nickname);
		holder.nickname.setText(span);
		span = EmojiHelper.getInstance().toSpannable(context, ac.content);
		holder.content.setText(span);

		String strReplyMsg = "";
		// The literal string "null" is treated the same as empty, covering values serialized from
		// a missing field. For replyTo "Bob" and replyMsg "hi" the line renders "Bob：" in the link
		// color followed by "hi"; with no replyMsg only the colored "Bob" shows.
		if (!TextUtils.isEmpty(ac.replyTo) && !"null".equals(ac.replyTo)) {
			strReplyMsg = "<font color='#2b8893'>" + ac.replyTo + "</font>";
			if (!TextUtils.isEmpty(ac.replyMsg) && !"null".equals(ac.replyMsg)) {
				strReplyMsg = "<font color='#2b8893'>" + ac.replyTo
						+ "：</font>" + ac.replyMsg;
			}
		}
		// Rows without reply data hide the line with GONE, so a recycled row does not keep the
		// previous comment's reply text or space.
		if (!"".equals(strReplyMsg)) {
			holder.replyTo.setVisibility(View.VISIBLE);
			holder.replyTo.setText(Html.fromHtml(strReplyMsg));
		} else {
			holder.replyTo.setVisibility(View.GONE);
		}

		// The pattern tells DateUtils how to parse ac.addTime before turning it into a relative
		// time.
		holder.addTime.setText(DateUtils.formatRelativeTime(ac.addTime,
				"yyyy-MM-dd HH:mm:ss"));

		String avaUrl = ac.user.avatar;
		ItemViewHelper.loadRoundAvatar(holder.avatar, avaUrl,
				R.drawable.def_avatar_round);

		// One adapter instance handles clicks for all rows; the tag set next is what tells onClick
		// which comment was tapped.
		holder.avatarContainer.setOnClickListener(this);
		holder.avatarContainer.setTag(ac);

		int iselite = ac.elite;// 1 marks an elite comment
		// Reset to GONE first because a recycled row may still show the icon from an elite
		// comment.
		holder.eliteIcon.setVisibility(View.GONE);
		if (1 == iselite) {
			holder.eliteIcon.setVisibility(View.VISIBLE);
		}
		// The label starts hidden for every row; its text is still set below.
		holder.report.setVisibility(View.GONE);
		holder.report.setOnClickListener(this);
		holder.report.setTag(ac);

		// The label is "删除" only when isLoggedIn() is true and the comment's userId
		// matches the current user; otherwise it is "举报".
		if (CLApp.getInstance().isLoggedIn()) {
			int uid = CLApp.getInstance().getCurrentUserId();
			if (uid == ac.user.userId) {
				holder.report.setText("删除");
			} else {
				holder.report.setText("举报");
			}
		} else {
			holder.report.setText("举报");
		}
		holder.postsIcon.setOnClickListener(this);
		holder.postsIcon.setTag(ac);

		return convertView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_article_comment_tv_jubao:
			final ArticleComment ac = (ArticleComment) v.getTag();
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					this.context);
			// The dialog text depends on ownership, matching the branch deleteComment takes for
			// the same comment.
			if (CLApp.getInstance().getCurrentUserId() == ac.user.userId) {
				builder.setMessage(R.string.msg_del_reply_for_points);
			} else {
				builder.setMessage(R.string.msg_report);
			}
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.btn_ok,
					new ArticleCommentClickListener(this, ac));
			builder.setNegativeButton(R.string.btn_cancle,	new CommentCancelListener(this));
			AlertDialog alert = builder.create();
			// The built dialog is made cancelable after creation, which overrides the builder's
			// setting, so back or an outside tap can dismiss it.
			alert.setCancelable(true);
			alert.show();
			break;
		case R.id.item_article_comment_iv_posts:
			// When isLoggedIn() is false the user goes to login instead of the reply
			// screen.
			if (!CLApp.getInstance().isLoggedIn()) {
				LoginActivity.start(context);
			} else {
				// The reply screen receives the article id, a mode value of 3, a CommentItemRes
				// copy of the replied comment and a prefilled prefix line.
				ArticleComment comment = (ArticleComment) v.getTag();
				Intent intent = new Intent(this.context,
						CommentPublishActivity.class);
				intent.putExtra("INTENT_KEY_1",
						comment.artId);
				intent.putExtra("INTENT_KEY_2",
						3);
				CommentItemRes Obj = new CommentItemRes();
				Obj.id = comment.commentId;//评论ID
				Obj.userId = comment.user.userId;//用户ID
				Obj.content = comment.content;
				Obj.floor = comment.floor;

				intent.putExtra("INTENT_KEY_3", Obj);

				// Falls back to "匿名" when the nickname is empty or the literal string "null".
				String nickName = "匿名";
				if (!TextUtils.isEmpty(comment.user.nickname)
						&& !"null".equals(comment.user.nickname)) {
					nickName = comment.user.nickname;
				}
				// Example: floor 12 and nickname "Ann" give "回复&nbsp;&nbsp;12L-Ann:&nbsp;".
				String str = "回复&nbsp;&nbsp;" + Obj.floor + "L-"
						+ nickName + ":&nbsp;";
				intent.putExtra("INTENT_KEY_4", str);
				this.context.startActivity(intent);
			}

			break;
		case R.id.item_article_comment_rl_ava:
			// Opens the author's home screen with the UserInfo attached to the tapped comment.
			ArticleComment ac2 = (ArticleComment) v.getTag();
			final UserInfo ui = ac2.user;
			UserHomeOtherActivity.start(context, ui);

			break;
		}
	}
}
