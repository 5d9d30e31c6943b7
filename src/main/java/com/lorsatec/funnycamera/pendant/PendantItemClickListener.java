/*
 * Adds the tapped pendant from the primary list to the edit view after hiding the bottom sheet,
 * then switches the activity to mode 1.
 */
package com.lorsatec.funnycamera.pendant;

import android.view.View;
import android.widget.AdapterView;

final class PendantItemClickListener implements AdapterView.OnItemClickListener {
	final PendantActivity activity;

	PendantItemClickListener(PendantActivity arg0) {
		this.activity = arg0;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		PendantActivity.hideSheet(activity, activity.bottomSheet);
		// An invalid position only hides the sheet; nothing is added and the mode stays unchanged.
		if (activity.primaryAdapter.isValidPosition(position)) {
			activity.editView.addPendant(activity.primaryAdapter.getItemAt(position));
			activity.setMode(1);
		}
	}
}
