/*
 * Handles the detail screen's close button by returning result code 200 to the caller and then
 * finishing the activity.
 */
package com.lorsatec.funnycamera.newuser;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
	final NewUserFunnyPhotoActivity activity;

	CloseButtonListener(NewUserFunnyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.setResult(200);
		activity.finish();
	}
}
