/*
 * Handles the floating options for the selected layer: edit text hands the selected TextPendant to
 * TextEditActivity through a static instance, delete removes the selection, and undo steps back.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.Intent;
import android.view.View;

import com.lorsatec.funnycamera.TextEditActivity;

final class ToolbarClickListener implements View.OnClickListener
{
	final PendantActivity activity;

	ToolbarClickListener(PendantActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View arg) {
		if (arg == activity.editTextOption) {
			// The cast throws unless the selected layer is a TextPendant.
			com.lorsatec.funnycamera.pendant.edit.TextPendant.setInstance((com.lorsatec.funnycamera.pendant.edit.TextPendant)activity.editView.getSelectedTransform());
			Intent textEditActivity = new Intent();
			textEditActivity.setClass(activity, TextEditActivity.class);
			// The extra and request code 1 match those sent by the handler's 1000000 branch.
			textEditActivity.putExtra("createNew", false);
			activity.startActivityForResult(textEditActivity, 1);
			return;
		}
		if (arg == activity.deleteOption) {
			activity.editView.deleteSelected();
			return;
		}
		if (arg == activity.undoOption) {
			activity.editView.undo();
		}
	}
}
