/*
 * Lists saved drafts and lets the user delete each one after a confirmation dialog. Each row shows
 * the draft's extra text as the name, its title or body as content, and a relative creation time.
 * The delete icon carries its Draft as a tag. Tapping it opens a dialog whose positive button
 * calls deleteDraft, which removes the draft from both the list and DraftStore and then notifies
 * the optional callback.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.DraftStore;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.model.Draft;
import com.braletia.cryptolalia.util.DateUtils;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.List;

public final class DraftAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * Raw list of Draft objects, and the same list object the caller passed in, so deleteDraft's
	 * removal also changes the caller's list.
	 */
	private List drafts;
	private LayoutInflater inflater;
	private LoadStateListener listener;
	private DraftStore draftStore;

	public DraftAdapter(Context context, List data) {
		this.drafts = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.draftStore = DraftStore.getInstance(context);
	}

	public final void setCallback(LoadStateListener adapterListener) {
		this.listener = adapterListener;
	}

	/**
	 * Order matters here. The list shrinks before notifyDataSetChanged so getCount reflects the
	 * removal, and the listener hears true only afterwards. The store deletes by draftId.
	 */
	public final void deleteDraft(Draft draft) {
		drafts.remove(draft);
		draftStore.deleteDraft(draft.draftId);

		notifyDataSetChanged();

		if(listener != null) {
			listener.onLoadResult(true);
		}
	}

	@Override
	public final int getCount() {
		return drafts.size();
	}

	@Override
	public final Object getItem(int position) {
		return drafts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so a row's id shifts after any deletion above it.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Draft draft = ((Draft)drafts.get(position));
		DraftViewHolder holder;
		// Rows are recycled: a row is inflated and its views cached in a DraftViewHolder tag only
		// once, and later binds reuse them.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_my_draft, null);
			holder = new DraftViewHolder(this);
			holder.nicknameView = (TextView)convertView.findViewById(R.id.item_my_draft_tv_nickname);
			holder.contentView = (TextView)convertView.findViewById(R.id.item_my_draft_tv_content);
			holder.timeView = (TextView)convertView.findViewById(R.id.item_my_draft_tv_favtime);
			holder.deleteView = (ImageView)convertView.findViewById(R.id.item_my_draft_iv_delete);
			convertView.setTag(holder);
		}else {
			holder = (DraftViewHolder)convertView.getTag();
		}

		SpannableString nickname = EmojiHelper.getInstance().toSpannable(context, draft.extra);
		holder.nicknameView.setText(nickname);

        // A null or empty title falls back to the body, e.g. title "" with body "hi" shows "hi".
        String content = (TextUtils.isEmpty(draft.title)) ? draft.body : draft.title;
        SpannableString formatContent = EmojiHelper.getInstance().toSpannable(context, content);
        holder.contentView.setText(formatContent);

 		holder.timeView.setText(DateUtils.formatRelativeTime(draft.createTime, "yyyy-MM-dd HH:mm:ss"));

		// The tag and listener are reset on every bind; otherwise a recycled delete icon would
		// still point at an earlier row's draft.
		holder.deleteView.setTag(draft);
		holder.deleteView.setOnClickListener(this);

		return convertView;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_my_draft_iv_delete:
			Draft draft = (Draft) view.getTag();

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
			// setCancelable(false) keeps the dialog up on back press or an outside tap, so it
			// closes only through one of its two buttons.
			dialogBuilder.setMessage("你确定要删除此草稿？").setCancelable(false);
			dialogBuilder.setPositiveButton(R.string.btn_yes, new DeleteDraftListener(this, draft));
			dialogBuilder.setNegativeButton(R.string.btn_cancle, new CancelDeleteListener(this));
			AlertDialog dialog = dialogBuilder.create();
			dialog.show();
			break;
		default:
			break;
		}

	}
}
