/*
 * Dismisses the one detail dialog it was built with when the dialog's close button is clicked.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.view.View;

final class PendantDetailDismissListener implements android.view.View.OnClickListener {

	final PendantDetailListener owner;
	private final Dialog dialog;
	
	PendantDetailDismissListener(PendantDetailListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {

		dialog.dismiss();
	}
}
