/*
 * Row model for the friend picker that pairs a FriendsInfo with the drawable id shown beside the
 * nick. The icon id starts at 0 and must be set before FriendSelectAdapter loads it as a drawable.
 */
package com.lorsatec.funnycamera.share.adapter;

import com.lorsatec.funnycamera.share.beans.FriendsInfo;

public final class FriendItem {

	private int iconResId;
	private FriendsInfo info;
	private int sortOrder;

	public FriendItem() {
		iconResId = 0;
		sortOrder = 0;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setInfo(FriendsInfo info) {
		this.info = info;
	}

	public FriendsInfo getInfo() {
		return info;
	}

	public void setSortOrder(int order) {
		this.sortOrder = order;
	}
}
