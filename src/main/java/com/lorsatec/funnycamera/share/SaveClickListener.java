package com.lorsatec.funnycamera.share;

import android.view.View;

/**
 * Copies both text fields into the account and reports completion with an empty url.
 */
final class SaveClickListener implements View.OnClickListener {
	final ShareInputDialog dialog;

	SaveClickListener(ShareInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.account.setAccessToken(dialog.titleEdit.getText() + "");
		dialog.account.setRefreshToken(dialog.contentEdit.getText() + "");
		// Dismiss happens before onUrlLoading, so the listener runs with the dialog already closed.
		dialog.dismiss();
		dialog.shareHelper.onUrlLoading(dialog.account, "");
	}
}
