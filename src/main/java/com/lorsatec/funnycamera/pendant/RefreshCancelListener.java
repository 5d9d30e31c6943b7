/*
 * Negative button of the refresh confirmation; it cancels the dialog and leaves the pendants in
 * place.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class RefreshCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final MainClickListener parent;

	RefreshCancelListener(MainClickListener arg0) {
		this.parent = arg0;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		d.cancel();
	}
}
