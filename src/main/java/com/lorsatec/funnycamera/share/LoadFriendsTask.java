package com.lorsatec.funnycamera.share;

import android.os.AsyncTask;

import com.lorsatec.funnycamera.share.beans.FriendsInfo;
import com.lorsatec.funnycamera.share.model.QqAccount;

import java.util.List;

/**
 * Loads the "qq" account's friends off the UI thread and stores them in test.friends.
 */
final class LoadFriendsTask extends AsyncTask {
	final Test test;

	protected ResultCallback callback;

	public LoadFriendsTask(Test test, ResultCallback inCallback) {
		this.test = test;
		callback = inCallback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// 请求或更新好友列表
		test.qqPlatform = (QqAccount) test.platformManager.getAccount(test,
				"qq");
		List<FriendsInfo> friends = test.qqPlatform.getFriends();
		if (friends != null) {
			for (int i = 0; i < friends.size(); i++) {
				friends.get(i);
			}
		}
		// May be null; onPostExecute then stores null in test.friends.
		return friends;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<FriendsInfo> friends = (List<FriendsInfo>) result;
		super.onPostExecute(friends);

		// Set before onRefresh, because the callback reads test.friends.
		test.friends = friends;

		// Dismissed before the callback, so the list refresh happens with the progress box closed.
		test.loadingDialog.dismiss();// 关闭进度条框;
		callback.onRefresh();

	}
}
