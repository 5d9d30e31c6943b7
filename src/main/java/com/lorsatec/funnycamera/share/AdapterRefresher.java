package com.lorsatec.funnycamera.share;

import com.lorsatec.funnycamera.share.beans.FriendsNameAdapter;

/**
 * Shows the full friends list, ignoring any search text currently typed.
 */
final class AdapterRefresher implements ResultCallback {
	final Test test;

	AdapterRefresher(Test test) {
		this.test = test;
	}

	@Override
	public final void onRefresh() {
		test.friendList.setAdapter(new FriendsNameAdapter(test,
				test.friends));
	}
}
