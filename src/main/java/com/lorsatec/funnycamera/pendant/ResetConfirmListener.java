package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

/**
 * Confirm button of the reset dialog; it calls reset on the edit view.
 */
final class ResetConfirmListener implements DialogInterface.OnClickListener {
	final MainClickListener parent;

	ResetConfirmListener(MainClickListener arg0) {
		this.parent = arg0;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		parent.activity.editView.reset();
	}
}
