/*
 * Closes the follow prompt with cancel and passes the platform's blog name to the adapter's
 * sendResultMessage. Unlike the yes button, it calls no reauthorize and opens no progress dialog.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.content.DialogInterface;

import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * No on the sina or qq prompt: closes it and reports the binding as done.
 */
final class BindCancelListener implements DialogInterface.OnClickListener {

	final ShareListAdapter adapter;
	private final ShareAccount platform;

	BindCancelListener(ShareListAdapter adapter, ShareAccount platform) {
		this.adapter = adapter;
		this.platform = platform;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		adapter.sendResultMessage(platform.getBlogName());
	}
}
