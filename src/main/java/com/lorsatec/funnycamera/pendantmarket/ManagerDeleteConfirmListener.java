/*
 * Yes button of the delete confirmation. It reads the adapter's selected keys and removes them
 * from the pendant manager first, then has the adapter drop its selected rows.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.content.DialogInterface;

final class ManagerDeleteConfirmListener implements
DialogInterface.OnClickListener {

	final ManagerDeleteClickListener owner;
	
	ManagerDeleteConfirmListener(ManagerDeleteClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		owner.activity.pendantManager.removePendants(owner.activity.ownPendantAdapter.getSelectedKeys());
		owner.activity.ownPendantAdapter.removeSelected();
	}
}
