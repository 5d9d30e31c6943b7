/*
 * Click handler that ends its AtFriendsUserGuideActivity through dismissGuide, which stores the
 * guide's off flag and finishes the screen.
 */
package com.lorsatec.funnycamera.userguide;

import android.view.View;

final class AtFriendsClickListener implements View.OnClickListener {
	final AtFriendsUserGuideActivity activity;

	AtFriendsClickListener(final AtFriendsUserGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.dismissGuide();
	}
}
