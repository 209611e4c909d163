/*
 * Lists collection items showing content, source forum and time, each row with a delete button.
 * Tapping the button opens a confirmation dialog whose positive button goes through
 * ConfirmDeleteListener to NotifyManager.toggleFavorite. On success, CollectionDeleteCallback
 * removes the item from this adapter's list and notifies the optional callback. The constructor
 * stores the caller's list as it is, so removals change the caller's list too.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.NotifyManager;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.model.Collection;

import java.util.List;

/**
 * 收藏列表
 * 
 */
public final class CollectionAdapter extends BaseAdapter implements View.OnClickListener
{
	private Context				context;
	/**
	 * Package-visible so CollectionDeleteCallback can remove the deleted entry from it.
	 */
	List						collections;
	NotifyManager collectionManager;
	/**
	 * Optional; it hears only about successful deletions, through onLoadResult(true).
	 */
	LoadStateListener			callback;
	private LayoutInflater		inflater;

	public CollectionAdapter(Context context, List collections)
	{
		this.collections = collections;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.collectionManager = NotifyManager.getInstance(context);
	}

	public final void setCallback(LoadStateListener callback)
	{
		this.callback = callback;
	}

	@Override
	public final int getCount()
	{
		return collections.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return collections.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Collection collection = (Collection) collections.get(position);
		CollectionViewHolder holder = null;
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.item_collection, null);

			holder = new CollectionViewHolder(this);

			holder.content = (TextView) convertView.findViewById(R.id.item_collection_tv_content);
			holder.forumName = (TextView) convertView.findViewById(R.id.item_collection_tv_forumname);
			holder.favTime = (TextView) convertView.findViewById(R.id.item_collection_tv_favtime);

			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.item_collection_iv_delete);

			convertView.setTag(holder);
		}
		else
		{
			holder = (CollectionViewHolder) convertView.getTag();
		}

		holder.content.setText(collection.getContent());
		holder.forumName.setText("来自  " + collection.getForumName());
		holder.favTime.setText(collection.getFavTime());

		// Set on every bind, so a recycled button always refers to the item currently in its row.
		holder.deleteButton.setTag(collection);
		holder.deleteButton.setOnClickListener(this);

		return convertView;
	}

	@Override
	public final void onClick(View v)
	{
		// Read before the switch; for the delete button it is the Collection tagged in getView.
		Collection forum = (Collection) v.getTag();
		switch (v.getId())
		{

		case R.id.item_collection_iv_delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Not cancelable, so only the two buttons can close the dialog.
			builder.setMessage(R.string.msg_del_collection).setCancelable(false);
			builder.setPositiveButton(R.string.btn_yes, new ConfirmDeleteListener(this, forum));
			builder.setNegativeButton(R.string.btn_cancle, new CancelDialogListener2(this));

			AlertDialog alert = builder.create();
			alert.show();

			break;
        default:
        	break;
		}
	}

}
