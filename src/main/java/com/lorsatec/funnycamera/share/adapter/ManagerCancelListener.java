/*
 * No-button handler for the rebind prompt. It cancels the dialog and sends the account's blog name
 * through the manager's handler as the result.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.content.DialogInterface;

import com.lorsatec.funnycamera.share.model.ShareAccount;

final class ManagerCancelListener implements DialogInterface.OnClickListener {

	final ShareManager manager;
	private final ShareAccount platform;

	ManagerCancelListener(ShareManager manager, ShareAccount platform) {
		this.manager = manager;
		this.platform = platform;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		manager.sendResultMessage(platform.getBlogName());
	}

}
