/*
 * Refreshes the status screen by building a new InviteAdapter over activity.statuses and setting
 * it on statusList, which replaces the old adapter instead of notifying it.
 */
package com.lorsatec.funnycamera.share;

import com.lorsatec.funnycamera.share.beans.InviteAdapter;

final class ShareStatusRefreshListener implements ShareStatusCallback {
	final ShareStatusActivity activity;

	ShareStatusRefreshListener(ShareStatusActivity activity) {
        this.activity = activity;
    }
	/**
	 * 刷新列表
	 */
	@Override
	public void refresh() {
		InviteAdapter adapter = new InviteAdapter(activity,
				activity.statuses);
		activity.statusList.setAdapter(adapter);
	}
}
