/*
 * List adapter for the selected friends. Each row shows a friend's nick, with the item's icon on
 * the left and bg_button_select on the right, and tapping a row removes it. The adapter keeps the
 * list reference passed in, so removals also show in that list and in getItems.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

import java.util.ArrayList;

public final class FriendSelectAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList items;
	protected int layoutResId;
	
	protected LayoutInflater inflater;
	
	public FriendSelectAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.layoutResId = R.layout.adapter_item_friend_select;
		this.items = items;
	}
	
	public ArrayList getItems() {
		return this.items;
	}
	
	public void removeItem(FriendItem item) {
		// notifyDataSetChanged runs only if the item was present. remove matches with equals,
		// which FriendItem does not override, so only the same instance matches.
		if(this.items.remove(item)) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of throwing; for a non-empty list, position must
		// still be in range.
		return (items.size() > 0 ? items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		FriendViewHolder viewHolder = null;
		// A new row inflates the layout and caches its name view in a FriendViewHolder tag. A
		// recycled row reuses that holder and clears its old click listener first.
		if (v == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(layoutResId, null);
			viewHolder = new FriendViewHolder(this);
			viewHolder.nameView = (TextView) v.findViewById(R.id.gridview_textView);
			v.setTag(viewHolder);
		} else {
			viewHolder = (FriendViewHolder) v.getTag();
			viewHolder.nameView.setOnClickListener(null);
		}
		FriendItem item = (FriendItem)items.get(position);
		viewHolder.nameView.setText(item.getInfo().getNick());
		viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
				context.getResources().getDrawable(item.getIconResId()), null,
				context.getResources().getDrawable(R.drawable.bg_button_select),
				null);
		// The new listener captures this row's current position, so the rebind after a removal
		// gives each row its updated index.
		viewHolder.nameView.setOnClickListener(new FriendItemClickListener(this, position));
		return v;
	}
}
