/*
 * Yes-button handler for the rebind prompt raised by ShareManagerListener. It reauthorizes the
 * account with the manager's context and listener and stores a progress dialog on the manager for
 * the next auth event to close.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.model.ShareAccount;

final class ManagerBindConfirmListener implements
		DialogInterface.OnClickListener {

	final ShareManager manager;
	private final ShareAccount platform;

	ManagerBindConfirmListener(ShareManager manager, ShareAccount platform) {
		this.manager = manager;
		this.platform = platform;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		platform.reauthorize(manager.context, manager.listener);
		manager.progressDialog = ProgressDialog.show(manager.context,
				manager.context.getString(R.string.start_authorized),
				manager.context.getString(R.string.authorize_again), true, true);
	}
}
