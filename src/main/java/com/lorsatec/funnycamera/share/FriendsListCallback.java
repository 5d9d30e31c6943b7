/*
 * Rebuilds the grouped friends list on the activity after a load finishes. It resets the adapter
 * and display list, picks favorites from the followers, and groups the followers by initial. It
 * then binds the list and rewinds it, and finally runs the change hook.
 */
package com.lorsatec.funnycamera.share;

import java.util.ArrayList;

import com.lorsatec.funnycamera.share.beans.FriendsAdapter;
import com.lorsatec.funnycamera.share.beans.FriendsInfo;

final class FriendsListCallback implements FriendsUpdateListener {
	final FriendsListActivity activity;

	FriendsListCallback(FriendsListActivity inFriendsListActivity) {
		activity = inFriendsListActivity;
	}

	@Override
	public final void onFriendsChanged() {
		FriendsListActivity.onFriendsLoaded(activity);
	}

	@Override
	public final void onFriendsLoaded() {
		activity.classifyAdapter = new FriendsAdapter(activity);
		// displayList is replaced before groupByInitial runs, and this same list is what the
		// adapter receives.
		activity.displayList = new ArrayList<FriendsInfo>();

		activity.favoriteFriends = activity.account
				.filterFriends(activity.followers);
		activity.groupByInitial(activity.followers);

		// 更新列表数据;
		activity.classifyAdapter.updateFriends(activity.displayList);
		activity.classifyList.setAdapter(activity.classifyAdapter);
		activity.classifyList.resetPosition();
		onFriendsChanged();
	}
}
