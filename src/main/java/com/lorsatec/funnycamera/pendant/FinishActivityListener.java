/*
 * Dialog button handler that finishes PendantActivity directly when clicked, whichever button or
 * dialog it is set on.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final PendantActivity pendantActivity;

	FinishActivityListener(PendantActivity parent) {
		this.pendantActivity = parent;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		pendantActivity.finish();
	}
}
