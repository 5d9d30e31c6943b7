/*
 * Adds the tapped pendant from the secondary list to the edit view after hiding the top sheet,
 * then sets mode 1, mirroring the primary list's handler.
 */
package com.lorsatec.funnycamera.pendant;

import android.view.View;
import android.widget.AdapterView;

final class SecondaryItemClickListener implements AdapterView.OnItemClickListener {
	final PendantActivity activity;

	SecondaryItemClickListener(PendantActivity a) {
		this.activity = a;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos,
			long id) {
		PendantActivity.hideSheet(activity, activity.topSheet);
		// An out-of-range position still closes the sheet but adds nothing.
		if (activity.secondaryAdapter.isValidPosition(pos)) {
			activity.editView.addPendant(activity.secondaryAdapter.getItemAt(pos));
			activity.setMode(1);
		}
	}
}
