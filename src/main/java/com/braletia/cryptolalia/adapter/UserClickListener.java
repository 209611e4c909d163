/*
 * Opens another user's home page from a shier row. It builds a UserInfo from the avatar, badges,
 * nickname, id, level and admin flag of the tagged ShierItemRes and passes it to
 * UserHomeOtherActivity.start.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class UserClickListener
    implements android.view.View.OnClickListener
{
    final ShierListAdapter adapter;

    UserClickListener(ShierListAdapter shierlistadapter)
    {
        adapter = shierlistadapter;
    }

    public final void onClick(View view)
    {
        ShierItemRes shieritemres = (ShierItemRes)view.getTag();
        // Nothing happens when the view has no item or the item's userId is 0.
        if(shieritemres == null)
            return;
        if(shieritemres.userId == 0)
            return;
        // Anonymous posters have no viewable home page
        if(shieritemres.anonymous == 1)
            ToastUtil.getInstance(adapter.activity).show(R.string.anonymous_user_can_no_look);
        else
        {
            // Only these six fields are copied; every other UserInfo field keeps its default.
            UserInfo userinfo = new UserInfo();
            userinfo.avatar = shieritemres.avatar;
            userinfo.badges = shieritemres.badges;
            userinfo.nickname = shieritemres.nickname;
            userinfo.userId = shieritemres.userId;
            userinfo.level = shieritemres.level;
            userinfo.isAdmin = shieritemres.isAdmin;
            UserHomeOtherActivity.start(adapter.activity, userinfo);
        }
    }
}
