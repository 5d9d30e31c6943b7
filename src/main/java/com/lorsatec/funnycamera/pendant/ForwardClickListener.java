/*
 * Click handler that only closes the activity's open panel through hidePanel, passing the clicked
 * view along.
 */
package com.lorsatec.funnycamera.pendant;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final PendantActivity activity;

	ForwardClickListener(PendantActivity arg0) {
		this.activity = arg0;
	}

	@Override
	public final void onClick(View arg) {
		PendantActivity.hidePanel(activity, arg);
	}
}
