/*
 * Fetches the friends list on a background thread through the activity. On the UI thread it then
 * stores the list in followers, runs the listener's loaded hook, switches back to the grouped list
 * and clears the search text. Cancelling only runs the listener's change hook.
 */
package com.lorsatec.funnycamera.share;

import android.os.AsyncTask;

import com.lorsatec.funnycamera.share.beans.FriendsInfo;
import com.lorsatec.funnycamera.share.model.WebAuthAccount;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
final class FriendsLoadTask extends AsyncTask {
	final FriendsListActivity activity;

	/**
	 * Passed unchanged to activity.loadFriends.
	 */
	private boolean forceRefresh = false;

	protected FriendsUpdateListener callback;

	protected WebAuthAccount account;

	public FriendsLoadTask(FriendsListActivity activity,
			FriendsListCallback inCallback, WebAuthAccount inAccount,
			boolean forceRefresh) {
		this.activity = activity;
		callback = inCallback;
		account = inAccount;
		this.forceRefresh = forceRefresh;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// 请求或更新好友列表
		return activity.loadFriends(forceRefresh);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		callback.onFriendsChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		List<FriendsInfo> friends = (List<FriendsInfo>) result;
		super.onPostExecute(friends);

		// A null result becomes an empty list, so followers is never null when onFriendsLoaded
		// reads it right after.
		activity.followers = friends != null ? friends : new ArrayList<FriendsInfo>();

		callback.onFriendsLoaded();

		FriendsListActivity.showResultList(activity, false);

		// 清空搜索框
		FriendsListActivity.clearSearchText(activity);
		activity.searchBox.setText("");
	}
}
