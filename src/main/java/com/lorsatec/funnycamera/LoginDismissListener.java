package com.lorsatec.funnycamera;

import android.content.DialogInterface;

/**
 * Dismiss the popped up dialog.
 */
final class LoginDismissListener implements
		DialogInterface.OnClickListener {
	final LoginActivity activity;
	LoginDismissListener(final LoginActivity activity){
		this.activity = activity;
	}
	/**
	 * Leaves all login state unchanged; the dialog and which arguments are ignored.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing needs to be done.
	}

}
