package com.lorsatec.funnycamera;

import android.content.DialogInterface;

/**
 * There is no need to do anything if the user choose not to exit.
 */
final class MainDismissListener implements DialogInterface.OnClickListener {
	final MainEntryActivity activity;
	MainDismissListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	/**
	 * Declining to exit does no work; the activity and its state stay unchanged.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, int given) {
	}
}
