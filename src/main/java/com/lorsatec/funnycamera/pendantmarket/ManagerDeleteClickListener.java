/*
 * Asks for confirmation before own pendants are deleted. Yes runs ManagerDeleteConfirmListener and
 * no runs ManagerDeleteCancelListener. setCancelable(false) stops the back key from closing the
 * dialog, so one of the two buttons must be chosen.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.app.AlertDialog;
import android.view.View;

import com.lorsatec.funnycamera.R;

final class ManagerDeleteClickListener implements android.view.View.OnClickListener {
	
	final ManagerPendantActivity activity;
	
	ManagerDeleteClickListener(ManagerPendantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getResources().getString(R.string.del_message)).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.yes), 
				new ManagerDeleteConfirmListener(this)).setNegativeButton(activity.getResources().getString(R.string.no), 
						new ManagerDeleteCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();	
	}
}
