/*
 * Negative button of the delete confirmation: it cancels the dialog and leaves the selection and
 * the stored pendants untouched.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.content.DialogInterface;

final class ManagerDeleteCancelListener implements
DialogInterface.OnClickListener {

	final ManagerDeleteClickListener owner;
	
	ManagerDeleteCancelListener(ManagerDeleteClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
	}
}
