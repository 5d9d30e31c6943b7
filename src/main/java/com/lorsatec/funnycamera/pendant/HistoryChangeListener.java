/*
 * Keeps PendantActivity's redo, rotate, flip and mirror buttons in step with the history callback,
 * deciding each button from the two integers of the call alone. Every check after the first block
 * can only disable buttons, so if any check matches, its buttons stay off.
 */
package com.lorsatec.funnycamera.pendant;

import com.lorsatec.funnycamera.pendant.edit.HistoryListener;

final class HistoryChangeListener implements HistoryListener {
	final PendantActivity activity;

	HistoryChangeListener(PendantActivity a) {
		this.activity = a;
	}

	@Override
	public final void onHistoryChanged(int arg0, int arg1) {
		// Everything is re-enabled first, so each call rebuilds the button state from its
		// arguments alone.
		activity.redoButton.setEnabled(true);

		activity.rotateButton.setEnabled(true);
		activity.flipButton.setEnabled(true);
		activity.mirrorButton.setEnabled(true);
		if (arg0 == -1) {
			activity.rotateButton.setEnabled(false);
			activity.flipButton.setEnabled(false);
			activity.mirrorButton.setEnabled(false);
		}

		// For example, 2 and 3 disable only redo, while 1 and 3 leave all four buttons on.
		if (arg0 == arg1 - 1) {
			activity.redoButton.setEnabled(false);
		}

		// For example, arguments -1 and 0 sum to -1, which disables all four buttons.
		if (arg0 + arg1 == -1) {
			activity.rotateButton.setEnabled(false);
			activity.flipButton.setEnabled(false);
			activity.mirrorButton.setEnabled(false);
			activity.redoButton.setEnabled(false);
		}
	}
}
