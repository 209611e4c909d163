/*
 * Topic list adapter for one forum plate. Besides the row click listeners, it builds the plate's
 * header. The header holds the name, the topic, reply and member counts, the icon, a publish
 * button, and a join button whose look reflects the stored joined state. The join button's
 * listener gets the member count view, so a later join or leave can rewrite the count.
 */
package com.braletia.cryptolalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.ui.TopicActivity;

public final class TopicListAdapter extends ResourceListAdapter {

	/**
	 * Kept as TopicActivity so the listeners can call its submitPost and publishTopic.
	 */
	TopicActivity activity3;

	public TopicListAdapter(TopicActivity activity, ResourcePaginatedList paginatedlist) {
		super(activity, paginatedlist);
		this.activity3 = activity;
	}

	public final View createHeaderView(ForumPlateItemRes model) {
		View layout = LayoutInflater.from(activity).inflate(R.layout.layout_topic_list_header, null);

		ImageView iconView = (ImageView) layout.findViewById(R.id.topic_header_icon);
		TextView titleView = (TextView) layout.findViewById(R.id.topic_header_title);
		TextView tcView = (TextView) layout.findViewById(R.id.topic_header_tipic_count);
		TextView rvew = (TextView) layout.findViewById(R.id.topic_header_reple_count);
		TextView nubView = (TextView) layout.findViewById(R.id.topic_header_num);

		TextView publishButton = (TextView) layout.findViewById(R.id.topic_header_publish);
		TextView joinButton = (TextView) layout.findViewById(R.id.topic_header_join);

		// The button looks joined only when the repository says joined and a user is logged in.
		// Otherwise it shows the join look, e.g. a joined plate with no login shows "加入".
		if (ForumPlateRepository.getInstance(activity3).isJoined(model.id)) {
			if (CLApp.getInstance().isLoggedIn()) {
				joinButton.setCompoundDrawablesWithIntrinsicBounds(null, activity3.getResources().getDrawable(R.drawable.forum_topic_unjoin_bg), null, null);
				joinButton.setText("已加入");
			} else {
				joinButton.setCompoundDrawablesWithIntrinsicBounds(null, activity3.getResources().getDrawable(R.drawable.forum_topic_join_bg), null, null);
				joinButton.setText("加入");
			}
		} else {
			joinButton.setCompoundDrawablesWithIntrinsicBounds(null, activity3.getResources().getDrawable(R.drawable.forum_topic_join_bg), null, null);
			joinButton.setText("加入");
		}

		// forbidJoin 1 hides the whole join row, even though the button state was already set above.
		if (model.forbidJoin == 1) {
			layout.findViewById(R.id.topic_header_rl_join).setVisibility(View.GONE);
		}

		titleView.setText(model.name);
		// Counts are concatenated as they are, e.g. topics 12 shows "主题：12".
		tcView.setText("主题：" + model.topics);
		rvew.setText("回复：" + model.posts);
		// Example: users 41 shows "41人", the same form JoinCountCallback writes after a change.
		nubView.setText(model.users + "人");

		publishButton.setOnClickListener(new PublishClickListener2(this, model));
		joinButton.setOnClickListener(new JoinButtonListener(this, model, joinButton, nubView));

		// topic_default is passed as the drawable resource along with iconUrl.
		ItemViewHelper.loadImageResId(iconView, model.iconUrl, R.drawable.topic_default);

		return layout;
	}

	@Override
	public View.OnClickListener[] getClickListeners() {
		// Index 0 handles taps on a row's user, and index 1 handles taps that open the topic.
		View.OnClickListener[] listeners = new View.OnClickListener[2];
		listeners[0] = new TopicUserClickListener(this);
		listeners[1] = new TopicDetailClickListener(this);
		return listeners;
	}

}
