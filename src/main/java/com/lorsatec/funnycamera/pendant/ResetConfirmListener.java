package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

/**
 * Confirm button of the reset dialog; it turns the photo by 90 degrees and reloads it.
 */
final class ResetConfirmListener implements DialogInterface.OnClickListener {
	final MainClickListener parent;

	ResetConfirmListener(MainClickListener arg0) {
		this.parent = arg0;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		parent.activity.editView.rotateBy90();
		parent.refreshPendant();
	}
}
