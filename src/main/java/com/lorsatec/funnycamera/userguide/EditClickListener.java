/*
 * Click handler that ends its EditUserGuideActivity through dismissGuide, storing the guide's off
 * flag and finishing the screen.
 */
package com.lorsatec.funnycamera.userguide;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
	final EditUserGuideActivity activity;

	EditClickListener(final EditUserGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.dismissGuide();
	}
}
