/*
 * Lists the user's verified items through ResourceListAdapter and supplies the row click handlers.
 * getClickListeners builds two listener objects on this adapter. The static helpers take the
 * adapter as an argument and either open the item's detail screen or open its poster's home page.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.MyVerifiedItemRes;
import com.braletia.cryptolalia.ui.CommonDetailActivity;
import com.braletia.cryptolalia.ui.MyVerifiedActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.ToastUtil;

public final class MyVerifiedAdapter extends ResourceListAdapter
{
	MyVerifiedActivity verifiedActivity;

	
	public MyVerifiedAdapter(MyVerifiedActivity activity, ResourcePaginatedList list)
	{
		super(activity, list);
		verifiedActivity = activity;
	}

	/**
	 * Casts the resource to MyVerifiedItemRes, so it only suits rows of that type. A userId of 0
	 * opens nothing.
	 */
	static void onVerifiedItemOtherClick(MyVerifiedAdapter adapter, BaseResource resource)
	{
		UserInfo user = ((MyVerifiedItemRes) resource).user;
		if (user.userId != 0)
		{
			UserHomeOtherActivity.start(adapter.activity, user);
		}
	}

	static void onVerifiedItemClick(MyVerifiedAdapter adapter, MyVerifiedItemRes res)
	{
		// 未通过的条目不可查看
		if (res.level != 2)
		{
			// Opens CommonDetailActivity with the item id, the fixed value 2 and the favorite
			// flag. It uses request code 100, so the result comes back to verifiedActivity.
			Intent intent = new Intent(adapter.verifiedActivity, CommonDetailActivity.class);
			intent.putExtra("INTENT_KEY_1", res.id);
			intent.putExtra("INTENT_KEY_2", 2);
			intent.putExtra("INTENT_KEY_3", res.favorite);
			adapter.verifiedActivity.startActivityForResult(intent, 100);
		}
		else
		{
			ToastUtil.getInstance(adapter.verifiedActivity).show("无法查看未通过的事儿");
		}
	}

	@Override
	public final View.OnClickListener[] getClickListeners()
	{
		// A new array with fresh listener instances is built on every call.
		return new View.OnClickListener[] { new VerifiedItemClickListener(
				this), new VerifiedItemOtherClickListener(this) };
	}

}
