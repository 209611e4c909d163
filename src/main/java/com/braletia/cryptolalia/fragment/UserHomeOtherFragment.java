/*
 * Shows another user's profile inside UserHomeOtherActivity and routes taps on it to sub-screens,
 * a follow toggle and chat. createView first renders the UserInfo the activity already holds, then
 * fetches a fresh profile whose callback replaces userInfo and calls updateViews again. The
 * package-level fields rootView, userInfo and followButton are shared with the small listener
 * classes, which hide the progress bar, flip isFollow and read the user's id, nickname and avatar.
 * Sub-screens are swapped into one container with the same slide animations, after the activity's
 * inFragment flag is set.
 */
package com.braletia.cryptolalia.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.ui.IntegralDescriptionActivity;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.HashMap;
import java.util.Map;

public final class UserHomeOtherFragment extends ShierBaseFragment
		implements OnClickListener {

	View rootView;
	/**
	 * Shared with the listener classes and replaced as a whole object when the profile request
	 * succeeds, so listeners read the current copy through the fragment.
	 */
	UserInfo userInfo;

	private TextView signView;
	Button followButton;
	private TextView nicknameView;
	private ImageView avatarView;
	private TextView levelView;
	private ImageView levelIconView;
	private TextView fansCountView;
	private TextView followingCountView;

	@Override
	protected final View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layout_user_home_main_other, null);
		// The activity's userInfo must be non-null here, because its userId builds the profile
		// request below.
		userInfo = ((UserHomeOtherActivity) getActivity()).userInfo;

		avatarView = (ImageView) rootView
				.findViewById(R.id.user_home_iv_avatar);
		levelIconView = (ImageView) rootView.findViewById(R.id.user_home_iv_lv);
		followingCountView = (TextView) rootView
				.findViewById(R.id.user_home_tv_guanzhu);
		fansCountView = (TextView) rootView
				.findViewById(R.id.user_home_tv_fensi);
		nicknameView = (TextView) rootView
				.findViewById(R.id.user_home_tv_nickname);
		levelView = (TextView) rootView.findViewById(R.id.user_home_tv_level);
		signView = (TextView) rootView.findViewById(R.id.user_home_tv_sign);

		((TextView) rootView.findViewById(R.id.tv_header_title)).setText("她的主页");
		rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_join)
				.setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_post)
				.setOnClickListener(this);
		rootView.findViewById(R.id.user_home_tv_fensi).setOnClickListener(this);
		rootView.findViewById(R.id.user_home_tv_guanzhu).setOnClickListener(
				this);
		rootView.findViewById(R.id.btn_chat).setOnClickListener(this);
		rootView.findViewById(R.id.ll_user_home_huizhang).setOnClickListener(
				this);

		followButton = (Button) rootView
				.findViewById(R.id.user_home_other_btn_guanzhu);
		followButton.setOnClickListener(this);

		avatarView.setOnClickListener(this);

		// The first render uses the activity's copy, so the header is filled before the network
		// reply arrives.
		updateViews();

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userInfo.userId));
		ParamsLoader request = new ParamsLoader(
				"http://api.service.example/api/user/profile", params, false,
				false);
		// The callback receives the request itself so it can read the result after loading.
		request.addCallback(new ProfileLoadCallback(this, request));
		request.addListener(new ProfileErrorListener(this));
		request.load();

		return rootView;
	}

	/**
	 * Does nothing while userInfo is null; otherwise fills the header views from it. Text is only
	 * overwritten and badge icons are only ever made visible, so a second call after the reload
	 * never hides an icon that the first call showed.
	 */
	final void updateViews() {
		if (userInfo != null) {
			// Counts are concatenated with "" so that setText receives text.
			fansCountView.setText(userInfo.fans + "");
			followingCountView.setText(userInfo.follows + "");

			// An empty or null sign shows a placeholder string resource; a non-empty one is turned
			// into a SpannableString by EmojiHelper.
			if (TextUtils.isEmpty(userInfo.sign)) {
				signView.setText(R.string.user_home_other_sign_null);
			} else {
				SpannableString spannableString = EmojiHelper.getInstance()
						.toSpannable(getActivity(), userInfo.sign);
				signView.setText(spannableString);
			}

			String nickName = userInfo.nickname;
			if (!TextUtils.isEmpty(nickName)) {
				SpannableString spannableString = EmojiHelper.getInstance()
						.toSpannable(getActivity(), nickName);
				nicknameView.setText(spannableString);
			} else {
				// An empty or null nickname is set unchanged, which leaves the view blank.
				nicknameView.setText(nickName);
			}

			ItemViewHelper.setLevelIcon(levelIconView, userInfo.level);
			// For example, level 3 gives "Lv 3"; ItemViewHelper picks the icon from the same
			// value.
			levelView.setText("Lv " + userInfo.level);
			// isFollow 1 shows "取消", any other value "关注".
			followButton.setText(userInfo.isFollow == 1 ? "取消" : "关注");

			String icons = userInfo.badges;
			if (!TextUtils.isEmpty(icons)) {
				// badges holds comma-separated codes, for example "1,3".
				showUserIcons(icons.split(","));
			}
			// Without an avatar value, the image already in the layout stays.
			if (!TextUtils.isEmpty(userInfo.avatar)) {
				ItemViewHelper.loadImageFromResource(avatarView,
						userInfo.avatar, R.drawable.def_avatar);
			}
		}

	}

	@Override
	public final void onClick(View v) {
		// A tap that ClickGuard reports as too fast only shows a toast, and no action runs.
		if (ClickGuard.isFastClick()) {
			Toast.makeText(getActivity(), R.string.toast_setting_tofast,
					Toast.LENGTH_SHORT).show();
		} else {
			switch (v.getId()) {
			case R.id.iv_header_back:
				getActivity().finish();
				break;

			// Each sub-screen case sets inFragment on the activity, then replaces the content of
			// rl_user_home_fragment_container with a new fragment that gets the viewed user's id
			// in its arguments.
			case R.id.rl_user_home_my_join:
				((UserHomeOtherActivity) getActivity()).inFragment = true;
				FragmentManager fragmentManager0 = getFragmentManager();
				FragmentTransaction transaction0 = fragmentManager0
						.beginTransaction();
				transaction0.setCustomAnimations(R.anim.slide_right_in,
						R.anim.slide_left_out);
				PlateListFragment plateListFragment = new PlateListFragment();
				Bundle joinBundle = new Bundle();
				// The list type is passed as the enum constant's name string.
				joinBundle.putString("PLATE_FRAGMENT_TYPE",
						PlateType.UserJoinPlate.name());
				joinBundle.putInt("PLATE_FRAGMENT_USER_ID",
						userInfo.userId);
				plateListFragment.setArguments(joinBundle);
				transaction0.replace(R.id.rl_user_home_fragment_container,
						plateListFragment);
				transaction0.commit();
				break;
			case R.id.rl_user_home_my_post:
				((UserHomeOtherActivity) getActivity()).inFragment = true;
				FragmentManager fragmentManager1 = getFragmentManager();
				FragmentTransaction transaction1 = fragmentManager1
						.beginTransaction();
				transaction1.setCustomAnimations(R.anim.slide_right_in,
						R.anim.slide_left_out);
				UserPostFragment userPostFragment = new UserPostFragment();
				Bundle userPostFragmentBundle = new Bundle();
				// This fragment receives the id under the "userid" key, not the key used for the
				// plate list.
				userPostFragmentBundle.putInt("userid", userInfo.userId);
				userPostFragment.setArguments(userPostFragmentBundle);
				transaction1.replace(R.id.rl_user_home_fragment_container,
						userPostFragment);
				transaction1.commit();
				break;
			case R.id.user_home_tv_fensi:
				// 1 selects the fans list and 2 the followed list; showUserListFragment also
				// derives the title from this value.
				showUserListFragment(1);
				break;
			case R.id.user_home_tv_guanzhu:
				showUserListFragment(2);
				break;
			case R.id.user_home_other_btn_guanzhu:
				Map<String, String> params = new HashMap<String, String>();
				// type mirrors the current state: isFollow 0 sends "0", any other value sends "1".
				// Because FollowSuccessListener flips isFollow on success, the next tap sends the
				// other value.
				params.put("type", String.valueOf(userInfo.isFollow == 0 ? 0 : 1));
				params.put("relateuserid", String.valueOf(userInfo.userId));
				final ParamsLoader request = new ParamsLoader(
						"http://api.service.example/api/user/follow", params, false,
						false);
				// Whichever of the two listeners runs hides this progress bar again.
				rootView.findViewById(R.id.pb_header_loading).setVisibility(
						View.VISIBLE);
				request.addCallback(new FollowSuccessListener(this));
				request.addListener(new FollowErrorListener(this));
				request.load();
				break;

			case R.id.user_home_iv_avatar:
				((UserHomeOtherActivity) getActivity()).inFragment = true;
				FragmentManager fragmentManager2 = getFragmentManager();
				FragmentTransaction transaction2 = fragmentManager2
						.beginTransaction();
				transaction2.setCustomAnimations(R.anim.slide_right_in,
						R.anim.slide_left_out);
				PicDetailFragment picDetailFragment = new PicDetailFragment();
				// The bitmap already on screen goes to the detail fragment together with the
				// bigAvatar value. The cast requires the ImageView to hold a BitmapDrawable when
				// it is tapped.
				Bitmap bitmap = ((BitmapDrawable) avatarView.getDrawable())
						.getBitmap();
				Bundle picDetailBundle = new Bundle();
				picDetailBundle.putParcelable("bitmap", bitmap);
				picDetailBundle.putString("bigavatar", userInfo.bigAvatar);
				picDetailFragment.setArguments(picDetailBundle);
				transaction2.replace(R.id.rl_user_home_fragment_container,
						picDetailFragment);
				transaction2.commit();
				break;
			case R.id.btn_chat:

				// A logged-out user is sent to LoginActivity, and the handler returns without
				// starting the check.
				if (!CLApp.getInstance().isLoggedIn()) {
					LoginActivity.start(context);
					return;
				}

				// ChatAuthCallback shows and hides the activity's loading indicator and opens
				// ChatActivity when the result status is 1.
				SessionManager.getInstance(context).checkAuth(2,
						new ChatAuthCallback(this));

				break;
			case R.id.ll_user_home_huizhang:
				((UserHomeOtherActivity) getActivity()).inFragment = true;
				// The inFragment flag is also set for this case, even though it starts a new
				// activity rather than a fragment.
				IntegralDescriptionActivity.start(getActivity());
				break;
			}
		}
	}

	/**
	 * Type 1 gets the title "她的粉丝" and any other value gets "她关注的"; the same type is passed on to
	 * UserRelationFragment.
	 */
	private void showUserListFragment(int type) {
		((UserHomeOtherActivity) getActivity()).inFragment = true;
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_right_in,
				R.anim.slide_left_out);
		UserRelationFragment userRelationFragment = new UserRelationFragment();
		Bundle userRelationFragmentBundle = new Bundle();
		userRelationFragmentBundle.putInt("userid", userInfo.userId);
		userRelationFragmentBundle.putInt("type", type);
		userRelationFragmentBundle.putString("title", type == 1 ? "她的粉丝"
				:"她关注的");
		userRelationFragment.setArguments(userRelationFragmentBundle);
		transaction.replace(R.id.rl_user_home_fragment_container,
				userRelationFragment);
		transaction.commit();
	}

	/**
	 * Turns on the badge views whose codes appear in the list.
	 */
	private void showUserIcons(String[] icons) {
		if (icons == null || icons.length == 0)
			return;

		for (String code : icons) {
			// Empty entries are skipped, so "1,,3", which splits into "1", "" and "3", shows the
			// first and third icons.
			if (!TextUtils.isEmpty(code)) {
				// Each non-empty entry must be a decimal integer for parseInt. Codes other than 1
				// to 4 match no case and are ignored.
				switch (Integer.parseInt(code)) {
				case 1:
					// 健康
					rootView.findViewById(R.id.user_home_icon_jiankang)
							.setVisibility(View.VISIBLE);
					break;
				case 2:
					// 时尚
					rootView.findViewById(R.id.user_home_icon_shishang)
							.setVisibility(View.VISIBLE);
					break;
				case 3:
					// 情感
					rootView.findViewById(R.id.user_home_icon_qinggan)
							.setVisibility(View.VISIBLE);
					break;
				case 4:
					// 贡献
					rootView.findViewById(R.id.user_home_icon_gongxian)
							.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
}
