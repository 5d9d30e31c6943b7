/*
 * Binds a list of FriendsInfo to friends_list_item rows. Each row shows the nick and an @-prefixed
 * name, and the showsAtName hook, which subclasses override, decides whether the name is visible.
 * The list field is package-visible so FriendsAdapter can replace it.
 */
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
 * Search results: each friend's nick with its @name.
 */
public class FriendsPairAdapter extends BaseAdapter {

	final Context context;
	List friends;

	public FriendsPairAdapter(Context context, List friends) {
		this.context = context;
		// A null list becomes an empty one, so the other methods need no null check.
		this.friends = friends != null ? friends : new ArrayList();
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
		// Ids are positions, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsInfo info = (FriendsInfo) friends.get(position);
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				R.layout.friends_list_item, parent, false);
		((TextView) v.findViewById(R.id.friends_list_item_name)).setText(info.getNick());
		TextView remark = (TextView) v.findViewById(R.id.friends_list_item_remark);
		// The remark text is set even when the view is hidden, so a recycled row never keeps
		// another friend's @name.
		remark.setText("@" + info.getAtName());
		remark.setVisibility(showsAtName() ? View.VISIBLE : View.GONE);
		return v;
	}

	boolean showsAtName() {
		return true;
	}
}
