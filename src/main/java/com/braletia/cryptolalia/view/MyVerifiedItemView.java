/*
 * Builds one row of the user's verified items list from an inflated layout. Setters fill name,
 * content, vote counts, a review-status line and a mark icon. Status and mark codes are mapped to
 * fixed text and drawables through switch statements. Content and avatar are separate click
 * targets, each tagged with the same MyVerifiedItemRes so a listener can read the item from
 * whichever view was clicked.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.res.MyVerifiedItemRes;
import com.braletia.cryptolalia.util.EmojiHelper;

/**
 * 我认证的段子列表项
 */
public final class MyVerifiedItemView extends LinearLayout {
	private Context context;
	private View rootView;

	/**
	 * Click target for the avatar, kept apart from contentLayout.
	 */
	private View avatarLayout;
	private ImageView markIconView;
	private View contentLayout;
	private ImageView avatarIconView;
	private TextView nameView;
	private TextView contentView;
	private TextView upCountView;
	private TextView downCountView;
	private TextView statusView;
	public MyVerifiedItemView(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.item_my_verified, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		this.addView(rootView);
		markIconView = (ImageView) rootView.findViewById(R.id.my_ver_item_mark_icon);
		contentLayout=rootView.findViewById(R.id.my_ver_item_lay);
		avatarIconView = (ImageView) rootView.findViewById(R.id.my_ver_item_avatar_icon);
		avatarLayout=rootView.findViewById(R.id.my_ver_item_avatar_lay);
		nameView = (TextView) rootView.findViewById(R.id.my_ver_item_name);
		contentView = (TextView) rootView.findViewById(R.id.my_ver_item_content);
		upCountView = (TextView) rootView.findViewById(R.id.my_ver_item_up_count);
		downCountView = (TextView) rootView.findViewById(R.id.my_ver_item_down_count);
		statusView = (TextView) rootView.findViewById(R.id.my_ver_item_status);
	}

	/**
	 * 用户头像
	 * @return ImageView
	 */
	public final ImageView getAvatarIcon() {
		return this.avatarIconView;
	}

	/**
	 * 审核状态
	 * @param status
	 */
	public final void setStatus(int status) {
		// Codes other than 0, 1 and 2 leave the text empty and set no icon, which clears what a
		// reused row showed.
		String statusDesc = "";
		// -1 marks that no icon is chosen.
		int statusIconId = -1;
		switch (status) {
		case 0:
			statusDesc = "该条正在审核中";
			statusIconId = R.drawable.my_ver_item_vering_pic;
			break;
		case 1:
			statusDesc = "该条最终审核通过";
			statusIconId = R.drawable.my_ver_item_pass_pic;
			break;
		case 2:
			statusDesc = "该条最终审核未通过";
			statusIconId = R.drawable.my_ver_item_unpass_pic;
			break;

		default:
			
			break;
		}
		// For status 1 the pass drawable is loaded; otherwise with -1 no resource is looked up and
		// null is passed on.
		Drawable statusDrawable = statusIconId==-1?null:context.getResources().getDrawable(statusIconId);
		// The icon sits on the right at its own size; the nulls clear the other three sides.
		this.statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, statusDrawable, null);
		this.statusView.setText(statusDesc);
	}

	/**
	 * 内容点击监听
	 * @param listener
	 * @param entity
	 */
	public final void setContentClickListener(OnClickListener listener,MyVerifiedItemRes entity) {
		// The tag carries the entity to the listener.
		this.contentLayout.setOnClickListener(listener);
		this.contentLayout.setTag(entity);
	}
	
	/**
	 * 用户昵称
	 * @param userName
	 */
	public final void setName(String userName) {
		this.nameView.setText(userName);
	}

	/**
	 * 赞 d的数量
	 * @param upCount
	 */
	public final void setUpCount(int upCount) {
		// Appending "" avoids the setText overload that takes a string resource id.
		this.upCountView.setText(upCount+"");
	}
	
	/**
	 * 用户头像点击监听
	 * @param listener
	 * @param entity
	 */
	public final void setAvatarClickListener(OnClickListener listener,MyVerifiedItemRes entity){
		// The avatar gets its own listener and tag, apart from the content area.
		this.avatarLayout.setOnClickListener(listener);
		this.avatarLayout.setTag(entity);
	}
	
	/**
	 * 段子内容
	 * @param content
	 */
	public final void setContent(String content){
		// Content is converted by EmojiHelper before display.
		SpannableString ss = EmojiHelper.getInstance().toSpannable(context, content);
		this.contentView.setText(ss);
	}

	/**
	 * 脏 d的数量
	 * @param downCount
	 */
	public final void setDownCount(int downCount) {
		this.downCountView.setText(downCount+"");
	}

	/**
	 * 段子标签
	 * @param mark
	 */
	public final void setMarkIcon(int mark) {
		// The id stays 0 for marks outside 1–7, which leaves the ImageView with no image.
		int resId = 0;
		switch (mark) {
		case 1:
			resId = R.drawable.my_ver_item_gaoxiao;
			break;
		case 2:
			resId = R.drawable.my_ver_item_youliao;
			break;
		case 3:
			resId = R.drawable.my_ver_item_tongqing;
			break;
		case 4:
			resId = R.drawable.my_ver_item_xihuan;
			break;
		case 5:
			resId = R.drawable.my_ver_item_jiandan;
			break;
		case 6:
			resId = R.drawable.my_ver_item_buxihuan;
			break;
		case 7:
			resId = R.drawable.my_ver_item_jubao;
			break;

		default:
			break;
		}
		this.markIconView.setImageResource(resId);
	}
}
