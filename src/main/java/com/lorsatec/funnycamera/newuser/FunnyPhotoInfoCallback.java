/*
 * Receives the imginfo reply for the detail screen. An error shows a short photo_info_error toast.
 * A success copies the parsed ordinary value into the activity's photo, and into the shared
 * current photo when they match, then calls loadImage.
 */
package com.lorsatec.funnycamera.newuser;

import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.newuser.beans.FunnyPhotoInfo;
import com.lorsatec.funnycamera.share.utils.ShareCallback;

final class FunnyPhotoInfoCallback implements ShareCallback {
	final NewUserFunnyPhotoActivity activity;

	FunnyPhotoInfoCallback(NewUserFunnyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShareError(String arg0) {
		Toast.makeText(activity, R.string.photo_info_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onShareResult(String result) {
		FunnyPhotoInfo info = FunnyPhotoInfo.fromString(result);
		// Returns quietly when the reply does not parse or the activity has no photo, so nothing
		// is loaded.
		if (activity.photoInfo == null || info == null) {
			return;
		}
		activity.photoInfo.setOrdinary(info.getOrdinary());
		FunnyPhotoInfo current = FunnyPhotoInfo.getCurrent();
		// Keeps the static current record consistent only when it is the same photo, compared by
		// id.
		if (current != null && current.getId() == activity.photoInfo.getId()) {
			current.setOrdinary(activity.photoInfo.getOrdinary());
		}
		activity.loadImage();
	}
}
