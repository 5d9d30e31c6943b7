package com.lorsatec.funnycamera.share.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grouped friends list: section header rows (a FriendsInfo without platform) followed by the
 * friends of that section. Headers are not clickable and give ClassifyListView its titles.
 */
public final class FriendsAdapter extends BaseAdapter {

	private final Context context;
	private List friends = new ArrayList();

	public FriendsAdapter(Context context) {
		this.context = context;
	}

	public void updateFriends(List friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	/** The header's title, "" for a friend row. */
	public String getSectionTitle(int position) {
		FriendsInfo info = (FriendsInfo) friends.get(position);
		return info.isHeader() ? info.getNick() : "";
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return !((FriendsInfo) friends.get(position)).isHeader();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return ((FriendsInfo) friends.get(position)).isHeader() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsInfo info = (FriendsInfo) friends.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (info.isHeader()) {
			View v = convertView != null ? convertView : inflater.inflate(R.layout.friends_list_title, parent, false);
			((TextView) v.findViewById(R.id.friends_list_item_title_name)).setText(info.getNick());
			return v;
		}
		View v = convertView != null ? convertView : inflater.inflate(R.layout.friends_list_item, parent, false);
		((TextView) v.findViewById(R.id.friends_list_item_name)).setText(info.getNick());
		((TextView) v.findViewById(R.id.friends_list_item_remark)).setText("@" + info.getAtName());
		return v;
	}
}
