/*
 * Extends FriendsPairAdapter with header rows. A FriendsInfo whose isHeader is true is drawn with
 * the friends_list_title layout and is disabled, while every other row falls through to the
 * parent's friend layout. The adapter starts with an empty list and shows nothing until
 * updateFriends replaces the list and notifies observers.
 */
package com.lorsatec.funnycamera.share.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

import java.util.List;

/**
 * The grouped friends list: section header rows (a FriendsInfo without platform) followed by the
 * friends of that section. Headers are not clickable and give ClassifyListView its titles.
 */
public final class FriendsAdapter extends FriendsPairAdapter {

	public FriendsAdapter(Context context) {
		super(context, null);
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
	public boolean isEnabled(int position) {
		return !((FriendsInfo) friends.get(position)).isHeader();
	}

	@Override
	public int getViewTypeCount() {
		// There are two view types, header 1 and friend 0. ListView recycles only rows of the same
		// type, so getView can reuse convertView without checking which layout it holds.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return ((FriendsInfo) friends.get(position)).isHeader() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsInfo info = (FriendsInfo) friends.get(position);
		if (!info.isHeader()) {
			return super.getView(position, convertView, parent);
		}
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				R.layout.friends_list_title, parent, false);
		((TextView) v.findViewById(R.id.friends_list_item_title_name)).setText(info.getNick());
		return v;
	}
}
