/*
 * Positive button of the save confirmation; it finishes the activity held by the owning
 * SaveShareClickListener and so leaves the editor.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class FinishConfirmListener implements DialogInterface.OnClickListener {
	final SaveShareClickListener parent;

	FinishConfirmListener(SaveShareClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		parent.activity.finish();
	}
}
