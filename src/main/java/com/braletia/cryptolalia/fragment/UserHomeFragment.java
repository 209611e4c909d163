/*
 * Shows the signed-in user's home page. onCreateView inflates the layout, caches its views, makes
 * this fragment the click listener for every tappable view, and opens the login screen when
 * SessionManager holds no user. onResume fills the views from the stored user through
 * refreshUserInfo. When a user exists, it also registers a UserHomeRefresher and calls
 * fetchProfile, so the callback runs refreshUserInfo again. Clicks either start another activity
 * or replace the contents of rl_user_home_fragment_container with a sub-page, and every such
 * replacement first sets the host UserHomeActivity's fragmentShowing flag.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Intent;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.ui.IntegralDescriptionActivity;
import com.braletia.cryptolalia.ui.JiFenDetailActivity;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.ui.MyProfileActivity;
import com.braletia.cryptolalia.ui.MyVerifiedActivity;
import com.braletia.cryptolalia.ui.PlateActivity;
import com.braletia.cryptolalia.ui.UserHomeActivity;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.EmojiHelper;

/**
 * Home screen for the current user; it must be hosted by UserHomeActivity, because several click
 * paths cast getActivity() to it.
 */
public class UserHomeFragment extends BaseFragment implements OnClickListener {
	private TextView tvJifen;
	private TextView tvLevel;
	private TextView tvSign;
	private TextView tvNickname;
	private ImageView ivAvatar;
	private ImageView ivLevel;
	private TextView tvFollowing;
	private TextView tvFollowers;
	private SessionManager userManager;
	/**
	 * Snapshot of the session user, reloaded by refreshUserInfo and read by the click handlers for
	 * the user id and bigAvatar.
	 */
	private UserInfo userInfo;
	/**
	 * Kept so that showBadges can look up badge icons after onCreateView has returned.
	 */
	private View rootView;

	
	/**
	 * Opens the relation list in the shared container; callers pass 1 for followers and 2 for
	 * following, and any value other than 1 gets the following title. Needs userInfo to be
	 * non-null for the user id.
	 */
	private void showFragment(int type) {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
		UserRelationFragment fragment = new UserRelationFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("userid", userInfo.userId);
		bundle.putInt("type", type);
		bundle.putString("title", type == 1 ? "我的粉丝" : "我关注的");
		fragment.setArguments(bundle);
		
		transaction.replace(R.id.rl_user_home_fragment_container, fragment);
		transaction.commit();
	}
	
	/**
	 * Only ever makes icons visible and never hides them, so an icon shown by an earlier refresh
	 * stays shown. For example, "2,4" split on commas reveals the shishang and gongxian icons.
	 */
	private void showBadges(String[] mBadges) {
		if(mBadges == null || mBadges.length == 0) {
			return;
		}
		for(String badge : mBadges) {
			// Empty entries, such as the one between the commas in "1,,3", are skipped; ids
			// outside 1 to 4 match no case and are ignored.
			if (!TextUtils.isEmpty(badge)) {
				int id = Integer.parseInt(badge);
				switch (id) {
				case 1:
					rootView.findViewById(R.id.user_home_icon_jiankang).setVisibility(View.VISIBLE);
					break;
				case 2:
					rootView.findViewById(R.id.user_home_icon_shishang).setVisibility(View.VISIBLE);
					break;
				case 3:
					rootView.findViewById(R.id.user_home_icon_qinggan).setVisibility(View.VISIBLE);
					break;
				case 4:
					rootView.findViewById(R.id.user_home_icon_gongxian).setVisibility(View.VISIBLE);
					break;

				}
			}
			
		}
	}
	
	/**
	 * A null or empty sign leaves the current text unchanged, unlike refreshUserInfo, which shows
	 * a placeholder.
	 */
	public final void setSign(String sign){
		if(!TextUtils.isEmpty(sign)){
			tvSign.setText(sign);
		}
	}
	
	public final void setNickname(String nickname){
		if(!TextUtils.isEmpty(nickname)){
			tvNickname.setText(nickname);
		}
	}
	
	/**
	 * Re-reads the user from SessionManager on every call, so it reflects whatever fetchProfile
	 * last stored; with no user it returns and leaves all views as they were.
	 */
	public final void refreshUserInfo(){
		
		userInfo = userManager.getUser();
		if(userInfo == null){
			return;
		}
		tvFollowers.setText(String.valueOf(userInfo.fans));
		tvFollowing.setText(String.valueOf(userInfo.follows));
		// An empty sign shows the placeholder string resource instead of blank text.
		if (TextUtils.isEmpty(userInfo.sign)) {
			tvSign.setText(R.string.user_home_sign_null);
		} else {
			SpannableString emojisignstr = EmojiHelper.getInstance().toSpannable(getActivity(),
					userInfo.sign);
			tvSign.setText(emojisignstr);
		}
		
		String nick  = userInfo.nickname;
		if(!TextUtils.isEmpty(nick)){
			SpannableString emojinickstr = EmojiHelper.getInstance().toSpannable(getActivity(),
					nick);
			tvNickname.setText(emojinickstr);
		}else{
			tvNickname.setText(nick);
		}
		
		
		
		tvLevel.setText("Lv " + userInfo.level);
		tvJifen.setText(userInfo.points + "");
		// badges holds comma-separated numeric ids such as "1,3".
		showBadges(userInfo.badges.split(","));
		
		ItemViewHelper.setLevelIcon(ivLevel, userInfo.level);
		
		// The avatar is loaded only when it is non-empty and not exactly two spaces; otherwise the
		// view keeps its current image, and def_avatar is passed as the loader's fallback
		// resource.
		if (!TextUtils.isEmpty(userInfo.avatar) && !"  ".equals(userInfo.avatar)) {
			final String url = userInfo.avatar;
			ItemViewHelper.loadImageFromResource(ivAvatar, userInfo.avatar, R.drawable.def_avatar);
		}

	}
	
	@Override
	public void onClick(View v) {
		// Rejects a click that ClickGuard judges too soon after the previous one and shows a toast
		// instead of acting.
		if (ClickGuard.isFastClick()) {
			Toast.makeText(getActivity(),
					R.string.toast_setting_tofast,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_my_profile:
			Intent intent = new Intent(getActivity(), MyProfileActivity.class);
			// Starts the profile screen for a result, with request code 10001.
			startActivityForResult(intent, 10001);
			break;
		case R.id.user_home_tv_level: {
			// 成长等级的点击显示说明
			IntegralDescriptionActivity.start(getActivity());
			break;
		}
		case R.id.user_home_tv_jifen: {
			// 查看积分明细
			Intent intentJiFen = new Intent(getActivity(),
					JiFenDetailActivity.class);
			getActivity().startActivity(intentJiFen);
			break;
		}
		case R.id.user_home_iv_avatar: {
			// 打开头像对应的大图
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_in,
					R.anim.slide_left_out);
			PicDetailFragment picfg = new PicDetailFragment();
			// 获得头像
			ImageView avatarS = ivAvatar;
			// Passes PicDetailFragment the bitmap currently shown in ivAvatar together with the
			// bigAvatar value, read from the ImageView's BitmapDrawable.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) avatarS
					.getDrawable();
			Bitmap avatarBitmap = bitmapDrawable.getBitmap();
			Bundle args = new Bundle();
			args.putParcelable("bitmap", avatarBitmap);
			args.putString("bigavatar", userInfo.bigAvatar);
			picfg.setArguments(args);

			ft.replace(R.id.rl_user_home_fragment_container, picfg);
			ft.commit();
			break;
		}
		case R.id.user_home_tv_fensi:
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			showFragment(1);
			break;
		case R.id.user_home_tv_guanzhu:
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			showFragment(2);
			break;
		case R.id.rl_user_home_my_draft: {
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			// Opens the draft list with the user id and a fixed type of 2.
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
			DraftFragment fragment = new DraftFragment();

			Bundle bundle = new Bundle();
			bundle.putInt("userid", userInfo.userId);
			bundle.putInt("type", 2);
			fragment.setArguments(bundle);

			ft.replace(R.id.rl_user_home_fragment_container, fragment);
			ft.commit();
			break;
		}
		case R.id.rl_user_home_my_join: {
			// PlateActivity receives a nested bundle under INTENT_KEY_1 that names the
			// UserJoinPlate list type and marks the viewer as the logged-in user, plus a title
			// string under INTENT_KEY_2.
			Intent mIntent = new Intent(getActivity(), PlateActivity.class);
			Bundle args = new Bundle();
			args.putString("PLATE_FRAGMENT_TYPE",
					PlateType.UserJoinPlate.name());
			args.putBoolean("IS_LOGIN_USER", true);
			mIntent.putExtra("INTENT_KEY_1", args);
			mIntent.putExtra("INTENT_KEY_2", "我加入的圈子");
			getActivity().startActivity(mIntent);
			break;
		}
		// Unlike drafts and posts, the collection and reply pages are opened without an arguments
		// bundle.
		case R.id.rl_user_home_my_collection: {
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
			CollectionFragment fragment = new CollectionFragment();
			ft.replace(R.id.rl_user_home_fragment_container, fragment);
			ft.commit();
			break;
		}
		case R.id.rl_user_home_my_post: {
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
			UserPostFragment fragment = new UserPostFragment();

			Bundle bundle = new Bundle();
			bundle.putInt("userid", userInfo.userId);
			fragment.setArguments(bundle);

			ft.replace(R.id.rl_user_home_fragment_container, fragment);
			ft.commit();
			break;
		}
		case R.id.rl_user_home_my_reply: {
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
			ReplyFragment fragment = new ReplyFragment();
			ft.replace(R.id.rl_user_home_fragment_container, fragment);
			ft.commit();
			break;
		}
		case R.id.rl_user_home_my_check: {
			Intent myVerifiedIntent = new Intent(getActivity(),
					MyVerifiedActivity.class);
			getActivity().startActivity(myVerifiedIntent);
			break;
		}
		// Back closes the whole host activity rather than popping a fragment.
		case R.id.iv_header_back:
			getActivity().finish();
			break;
		// Opens the same description screen as tapping the level text, but also sets
		// fragmentShowing.
		case R.id.ll_user_home_huizhang:
			((UserHomeActivity) getActivity()).fragmentShowing = true;
			IntegralDescriptionActivity.start(getActivity());
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_user_home_main,
				null);
		// userManager must be assigned here, before any onResume or click handler uses it.
		userManager = SessionManager.getInstance(getActivity());
		ivAvatar = (ImageView) rootView.findViewById(R.id.user_home_iv_avatar);
		ivLevel = (ImageView) rootView.findViewById(R.id.user_home_iv_lv);
		tvFollowing = (TextView) rootView.findViewById(R.id.user_home_tv_guanzhu);
		tvFollowers = (TextView) rootView.findViewById(R.id.user_home_tv_fensi);
		
		tvNickname = (TextView) rootView.findViewById(R.id.user_home_tv_nickname);
		tvLevel = (TextView) rootView.findViewById(R.id.user_home_tv_level);
		tvSign = (TextView) rootView.findViewById(R.id.user_home_tv_sign);
		tvJifen = (TextView) rootView.findViewById(R.id.user_home_tv_jifen);
		
		TextView title = (TextView) rootView.findViewById(R.id.tv_header_title);
		title.setText("我的主页");
		rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		// Only the back arrow is made visible in the shared header; its title is set just above.
		rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_draft)
				.setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_join)
				.setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_collection)
				.setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_post)
				.setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_reply)
				.setOnClickListener(this);
		rootView.findViewById(R.id.rl_user_home_my_check)
				.setOnClickListener(this);
		rootView.findViewById(R.id.btn_my_profile)
				.setOnClickListener(this);

		rootView.findViewById(R.id.user_home_tv_fensi).setOnClickListener(this);
		rootView.findViewById(R.id.user_home_tv_guanzhu).setOnClickListener(this);
		rootView.findViewById(R.id.user_home_tv_jifen).setOnClickListener(this);
		rootView.findViewById(R.id.ll_user_home_huizhang).setOnClickListener(this);
		
		ivAvatar.setOnClickListener(this);
		tvLevel.setOnClickListener(this);

		// With no stored user, login starts with request code 200 and the ischangetitle extra, and
		// the view is still returned, so its widgets keep their layout defaults until a later
		// refreshUserInfo finds a user.
		userInfo = userManager.getUser();
		if (userInfo == null) {
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			loginIntent.putExtra("ischangetitle", true);
			startActivityForResult(loginIntent, 200);
		} 

		return rootView;
	}
	
	/**
	 * Shows the locally stored data first, then asks for a fresh profile; a new refresher is
	 * created on each resume so that the result redraws this fragment.
	 */
	@Override
	public void onResume(){
		super.onResume();
		
		refreshUserInfo();
		if (userInfo != null) {
			userManager.setCallback(new UserHomeRefresher(this));
			userManager.fetchProfile();
		}
	}
	
}
