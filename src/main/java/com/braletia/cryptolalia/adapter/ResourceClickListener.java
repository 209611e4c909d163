/*
 * Opens the author's profile for a tapped item whose view tag is a BaseResource. For ShierItemRes
 * or CommentItemRes, the author fields are copied into a new UserInfo before UserHomeOtherActivity
 * starts. Anonymous authors produce a toast instead, and a userId of 0 stops the click silently.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class ResourceClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    ResourceClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BaseResource p = (BaseResource)v.getTag();

        if (p != null) {
	        UserInfo userInfo = new UserInfo();   

	        // The two branches differ only in the anonymity field: anonymous on ShierItemRes,
	        // isAnonymous on CommentItemRes. A value of 1 in either blocks the profile.
	        if (p instanceof ShierItemRes) {
				if (((ShierItemRes)p).userId == 0) {
					return;
				} else if (((ShierItemRes)p).anonymous == 1) {
	        		ToastUtil.getInstance(owner.activity).show(R.string.anonymous_user_can_no_look);
					return;
	        	} else {
					userInfo.avatar = ((ShierItemRes)p).avatar;
					userInfo.badges = ((ShierItemRes)p).badges;
					userInfo.nickname = ((ShierItemRes)p).nickname;
					userInfo.userId = ((ShierItemRes)p).userId;
					userInfo.level = ((ShierItemRes)p).level;
					userInfo.isAdmin = ((ShierItemRes)p).isAdmin;
	        	}
			} else if (p instanceof CommentItemRes) {
				if (((CommentItemRes)p).userId == 0) {
					return;
				} else if (((CommentItemRes)p).isAnonymous == 1) {
	        		ToastUtil.getInstance(owner.activity).show(R.string.anonymous_user_can_no_look);
					return;
	        	} else {
					userInfo.avatar = ((CommentItemRes)p).avatar;
					userInfo.badges = ((CommentItemRes)p).badges;
					userInfo.nickname = ((CommentItemRes)p).nickname;
					userInfo.userId = ((CommentItemRes)p).userId;
					userInfo.level = ((CommentItemRes)p).level;
					userInfo.isAdmin = ((CommentItemRes)p).isAdmin;
	        	}
			}

        	// A tag of any other BaseResource type skips both branches, so whether a profile opens
        	// then depends on the userId a fresh UserInfo starts with.
        	if (userInfo.userId != 0)
            	UserHomeOtherActivity.start(owner.activity, userInfo);
        }
    }
}
