/*
 * Positive button of the refresh confirmation; it clears every pendant and reloads the composed
 * photo through the owning MainClickListener.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class RefreshConfirmListener implements DialogInterface.OnClickListener {
	final MainClickListener parent;

	RefreshConfirmListener(MainClickListener arg0) {
		this.parent = arg0;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		parent.refreshPendant();
	}
}
