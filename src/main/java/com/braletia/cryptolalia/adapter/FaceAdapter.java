/*
 * Grid adapter for the emoji picker, where each position holds a CodeEntry whose code is a
 * drawable resource id. getView renders an entry in one of three ways: the delete icon, a blank
 * cell when the entry has no name, or the emoji image with the entry stored as the icon's tag.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.CodeEntry;

import java.util.List;

/**
 * 功能描述：表情的adpter
 * 
 */
public final class FaceAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List items;
  /**
   * The count is captured once in the constructor, so getCount does not follow later changes in
   * the list's size.
   */
  private int count = 0;

  public FaceAdapter(Context context, List items) {
    inflater = LayoutInflater.from(context);
    this.items = items;
    this.count = items.size();
  }

  public int getCount() {
    return this.count;
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    CodeEntry codeEntry = (CodeEntry) items.get(position);
    FaceViewHolder viewHolder = null;
    // A new cell is inflated and its ImageView cached in a FaceViewHolder tag; a recycled cell
    // reads the holder back, so findViewById runs once per inflated cell.
    if (convertView == null) {
      viewHolder = new FaceViewHolder();
      convertView = inflater.inflate(R.layout.item_face, null);
      viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (FaceViewHolder) convertView.getTag();
    }

    // The delete icon is matched by resource id. It is checked first, so it shows even when its
    // entry has no name.
    if (codeEntry.getCode() == R.drawable.face_del_icon) {
      convertView.setBackgroundDrawable(null);
      viewHolder.icon.setImageResource(codeEntry.getCode());
    } else if (TextUtils.isEmpty(codeEntry.getName())) {
      // A nameless entry clears both background and image, so a recycled cell does not keep a
      // previous emoji.
      convertView.setBackgroundDrawable(null);
      viewHolder.icon.setImageDrawable(null);
    } else {
      viewHolder.icon.setTag(codeEntry);
      viewHolder.icon.setImageResource(codeEntry.getCode());
    }

    return convertView;
  }
}
