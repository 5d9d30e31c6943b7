/*
 * Filters the loaded followers as the user types and switches between the grouped list and the
 * result list. Empty text shows the grouped list. Any other text rebuilds the result adapter from
 * a fresh search. The last text seen is kept in activity.searchText for the next call.
 */
package com.lorsatec.funnycamera.share;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorsatec.funnycamera.share.beans.FriendsPairAdapter;

/**
 * 文本输入改变的时候更新ListView 中的数据
 * 
 */
final class FriendsSearchWatcher implements TextWatcher {
	final FriendsListActivity activity;

	FriendsSearchWatcher(FriendsListActivity inAactivity) {
		this.activity = inAactivity;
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
		String search_text = s.toString();
		if (TextUtils.isEmpty(search_text)) {// 当搜索框为空的时候，显示分类的列表
			FriendsListActivity.showResultList(activity, false);
		} else {// 不为空时显示过滤后的结果
			// 通过AccountManager来更新搜索结果
			activity.searchResults = activity.accountManager.searchFriends(
					activity.followers, s.toString());

			activity.resultAdapter = new FriendsPairAdapter(activity,
					activity.searchResults);

			// 更新列表数据
			activity.resultList.setAdapter(activity.resultAdapter);

			// Only the first typed character switches to the result list; searchText is still
			// the old text here.
			if (FriendsListActivity.isSearchTextEmpty(activity)) {
				FriendsListActivity.showResultList(activity, true);
			}
		}

		// Stored last, so the isSearchTextEmpty check above sees the previous keystroke's text.
		// For example, typing "a" into an empty box switches lists, but typing "ab" afterwards
		// does not.
		activity.searchText = search_text;
	}

}
