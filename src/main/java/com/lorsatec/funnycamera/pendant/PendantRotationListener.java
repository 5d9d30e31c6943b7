/*
 * Turns the pendant seek bar into rotation of the selected pendant in PendantActivity's edit view.
 * It passes the progress value to rotateSelected unchanged and calls saveHistory when the finger
 * lifts, even if the value did not change.
 */
package com.lorsatec.funnycamera.pendant;

import android.widget.SeekBar;

final class PendantRotationListener extends SeekBarListenerBase {

	PendantRotationListener(PendantActivity arg0) {
		super(arg0);
	}

	@Override
	public final void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		// Only user drags change the rotation, and the change is committed once on release.
		if (arg2)
			activity.editView.rotateSelected(arg1);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar arg0) {
		activity.editView.saveHistory();
	}
}
