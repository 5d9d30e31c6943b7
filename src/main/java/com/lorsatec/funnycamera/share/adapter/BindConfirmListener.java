/*
 * Starts reauthorization with the adapter's listener, then shows a cancelable progress dialog. The
 * dialog is stored in adapter.progressDialog, and BindListener's dismissProgress reads that field,
 * so the dialog is closed on the next event or error that BindListener receives.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * Yes on the sina or qq prompt: follows the official account and shows progress until 80/81.
 */
final class BindConfirmListener implements DialogInterface.OnClickListener {

	final ShareListAdapter adapter;
	private final ShareAccount platform;

	BindConfirmListener(ShareListAdapter adapter, ShareAccount platform) {
		this.adapter = adapter;
		this.platform = platform;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		platform.reauthorize(adapter.context, adapter.listener);
		adapter.progressDialog = ProgressDialog.show(adapter.context,
				adapter.context.getString(R.string.start_authorized),
				adapter.context.getString(R.string.authorize_again), true, true);
	}
}
