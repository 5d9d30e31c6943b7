/*
 * Click handler bound to one row position that removes that row's item from the adapter's list.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.view.View;

final class FriendItemClickListener implements android.view.View.OnClickListener {

	final FriendSelectAdapter adapter;
	private final int position;

	FriendItemClickListener(FriendSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	public void onClick(View v) {
		// The size check only guards against an empty list; get is still called with position
		// directly, so it must be in range.
		if (adapter.items.size() > 0) {
			FriendItem item = (FriendItem) adapter.items.get(position);
			if (item != null) {
				adapter.removeItem(item);
			}
		}
	}
}
