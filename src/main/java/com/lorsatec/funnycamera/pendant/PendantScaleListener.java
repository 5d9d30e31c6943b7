/*
 * Sets the edit view's scale from user seek bar drags and saves history once per drag, when touch
 * tracking stops.
 */
package com.lorsatec.funnycamera.pendant;

import android.widget.SeekBar;

final class PendantScaleListener extends SeekBarListenerBase {

	PendantScaleListener(PendantActivity arg0) {
		super(arg0);
	}

	@Override
	public final void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		// Progress changes made in code are ignored, so setting the bar programmatically does not
		// rescale.
		if (arg2)
			activity.editView.setScale(arg1);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar arg0) {
		activity.editView.saveHistory();
	}
}
