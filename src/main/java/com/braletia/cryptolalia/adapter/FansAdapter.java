/*
 * Adapter for a user-relation list inside UserRelationFragment, drawing one of two row layouts.
 * With isFans set, each row is compact with an avatar and an action button; otherwise each row
 * shows a signature, fan, follow and level figures. The adapter itself listens to the compact
 * row's avatar area and button. Each of those views carries its row's UserInfo as tag, so onClick
 * acts on the right user.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.fragment.UserRelationFragment;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.Date;
import java.util.List;

public final class FansAdapter extends BaseAdapter implements View.OnClickListener {

	private List					items;
	/**
	 * Taken from the fragment's activity in the constructor, so the fragment must already be
	 * attached when the adapter is created.
	 */
	Context							context;

	private LayoutInflater			inflater;

	/**
	 * Fixed for the adapter's life, so every recycled view was inflated from the same layout and
	 * its tag is the matching holder.
	 */
	private boolean					isFans;
	/**
	 * Only the value 3 is tested. It selects the removal button style, shows the relation time as
	 * the second line, and makes the button call shieldUser.
	 */
	private int						mode;

	UserRelationFragment			fragment;

	public FansAdapter(UserRelationFragment fragment, List list, boolean isFans,
			int mode) {
		this.fragment = fragment;
		this.context = this.fragment.getActivity();
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		this.isFans = isFans;
		this.mode = mode;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo userInfo = (UserInfo)items.get(position);
		
		if (isFans) {
			FansViewHolder holder3 = null;
			
			// Mode-dependent styling is applied only when a row is first inflated. Since mode
			// never changes, recycled rows already carry it.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_fans2, null);
				holder3 = new FansViewHolder(this);
				holder3.signature = (TextView)convertView.findViewById(R.id.item_fans_tv_signature);
				holder3.nickname = (TextView)convertView.findViewById(R.id.item_fans_tv_nickname);
				holder3.avatar = (ImageView)convertView.findViewById(R.id.item_fans_avatar);
				holder3.avatarLayout = convertView.findViewById(R.id.ll_avatar);
				holder3.okButton = (Button)convertView.findViewById(R.id.item_fans_ok);
				// Listeners are attached once per inflated row; per-row data reaches onClick
				// through the tags set on each bind.
				holder3.okButton.setOnClickListener(this);
				holder3.avatarLayout.setOnClickListener(this);
				if (mode == 3) {
					holder3.okButton.setBackgroundResource(R.drawable.jifen_item_del_bg);
					holder3.okButton.setText("移除");
					holder3.signature.setTextSize(13);
				} else {
					holder3.nickname.setTextColor(context.getResources().getColor(R.color.text_color_ad874c));
					holder3.nickname.setTextSize(16);
					holder3.signature.setTextColor(context.getResources().getColor(R.color.text_color_3f3939));
					holder3.signature.setTextSize(12);
					holder3.okButton.setBackgroundResource(R.drawable.jifen_item_select_bg);
					holder3.okButton.setText("选择");
				}
				convertView.setTag(holder3);
			} else {
				holder3 = (FansViewHolder)convertView.getTag();
			}
			
			// Tags are reset on every bind; otherwise a recycled row would still point to the user
			// it showed before.
			holder3.okButton.setTag(userInfo);
			holder3.avatarLayout.setTag(userInfo);
			SpannableString nickname = EmojiHelper.getInstance().toSpannable(context, userInfo.nickname);
			
			// In mode 3 the signature line shows relateTime instead. It is parsed with the pattern
			// yyyy-MM-dd HH:mm:ss and rewritten as MM-dd, three spaces, HH:mm:ss, which drops the
			// year.
			if (mode == 3) {
				DateUtil.getInstance();
				Date oldTime = DateUtil.parse(userInfo.relateTime, "yyyy-MM-dd HH:mm:ss");
				DateUtil.getInstance();
				String newDate = DateUtil.format(oldTime, "MM-dd   HH:mm:ss");
				holder3.signature.setText(newDate);
			} else if (TextUtils.isEmpty(userInfo.sign)) {
				holder3.signature.setText(R.string.user_home_other_sign_null);
			}
			else {
				SpannableString sign = EmojiHelper.getInstance().toSpannable(context, userInfo.sign);
				holder3.signature.setText(sign);
			}
            
			holder3.nickname.setText(nickname);
			// Passes the avatar value with a default avatar drawable id and an empty
			// ResultListener array, so no result callback is registered.
			ItemViewHelper.loadImageResId(holder3.avatar, userInfo.avatar, R.drawable.iv_my_profile_avatar_default, new ResultListener[0]);
		} else {
			FansViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_fans, null);
				holder = new FansViewHolder(this);
				holder.signature = (TextView)convertView.findViewById(R.id.item_fans_tv_signature);
				holder.nickname = (TextView)convertView.findViewById(R.id.item_fans_tv_nickname);
				holder.fansCount = (TextView)convertView.findViewById(R.id.item_fans_tv_fans_count);
				holder.followCount = (TextView)convertView.findViewById(R.id.item_fans_tv_guanzhu_count);
				holder.levelText = (TextView)convertView.findViewById(R.id.item_fans_level);	
				holder.avatar = (ImageView)convertView.findViewById(R.id.item_fans_avatar);
				holder.levelIcon = (ImageView)convertView.findViewById(R.id.item_fans_iv_lv);
				convertView.setTag(holder);
			} else {
				holder = (FansViewHolder)convertView.getTag();
			}
			SpannableString nickname = EmojiHelper.getInstance().toSpannable(context, userInfo.nickname);
			
			// Same signature fallback as the compact row; this layout has no mode-specific
			// handling.
			if (TextUtils.isEmpty(userInfo.sign))
				holder.signature.setText(R.string.user_home_other_sign_null);
			else {
				SpannableString sign = EmojiHelper.getInstance().toSpannable(context, userInfo.sign);
				holder.signature.setText(sign);
			}
			
			holder.nickname.setText(nickname);
			holder.fansCount.setText(String.valueOf(userInfo.fans));
			holder.followCount.setText(String.valueOf(userInfo.follows));
			// Level is shown twice: as text, so level 5 gives "Lv.5", and as an icon chosen by
			// ItemViewHelper.setLevelIcon.
			holder.levelText.setText("Lv." + userInfo.level);
			ItemViewHelper.setLevelIcon(holder.levelIcon, userInfo.level);
			ItemViewHelper.loadImageResId(holder.avatar, userInfo.avatar, R.drawable.iv_my_profile_avatar_default, new ResultListener[0]);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id. Only the avatar area and button of the compact layout register
		// this listener; the stats layout registers none.
		switch (v.getId()) {
		case R.id.ll_avatar:
			Object tag = v.getTag();
			if (tag != null) {
				UserInfo userInfo = (UserInfo)tag;
				// A userId of 0 opens no profile.
				if (userInfo.userId != 0)
					UserHomeOtherActivity.start(context, userInfo);
			}
			break;
		case R.id.item_fans_ok:
			tag = v.getTag();
			if (tag != null) {
			  UserInfo userInfo = (UserInfo)tag;

			  // Mode 3 asks the fragment to shield the user. Other modes request an authorisation
			  // check with code 2, and CheckAuthCallback, holding this adapter and the user,
			  // handles the outcome.
			  if (mode == 3) {
				  fragment.shieldUser(userInfo);
				} else {
				  SessionManager session = SessionManager.getInstance(context);
                  session.checkAuth(2, new CheckAuthCallback(this, userInfo));
				}
			}
			break;
		default:
			break;
		}
	}
}
