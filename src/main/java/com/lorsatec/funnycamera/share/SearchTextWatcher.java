/*
 * Filters the friend names as the user types, keeping test.searchResults as the latest matches.
 */
package com.lorsatec.funnycamera.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorsatec.funnycamera.share.beans.FriendsNameAdapter;
import com.lorsatec.funnycamera.share.model.AccountManager;

/**
 * 文本输入改变的时候更新ListView 中的数据
 * 
 */
final class SearchTextWatcher implements TextWatcher {
	/**
	 * Rebuilds the friend list on every keystroke from test.friends.
	 */
	final Test test;

	SearchTextWatcher(Test test) {
		this.test = test;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 通过AccountManager来更新搜索结果
		test.searchResults = AccountManager.searchFriends(test.friends,
				s.toString());

		// 更新列表数据
		FriendsNameAdapter adapter = new FriendsNameAdapter(test,
				test.searchResults == null ? test.friends
						: test.searchResults);
		// The adapter set here shows all of test.friends whenever searchFriends returned null,
		// while test.searchResults keeps that null.
		test.friendList.setAdapter(adapter);
	}

}
