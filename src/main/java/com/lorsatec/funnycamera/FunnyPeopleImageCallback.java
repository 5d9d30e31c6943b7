/*
 * Receives the bitmap loaded for FunnyPeopleActivity and writes it to the save path given to the
 * constructor. While the activity is not finishing, it then closes the progress dialog. It shows a
 * toast when loading failed, and otherwise opens PendantActivity with the photo path, the source
 * id and, when present, the model.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.lorsatec.funnycamera.pendant.PendantActivity;

/**
 * 图形载入完成时的后续处理
 */
final class FunnyPeopleImageCallback extends com.daltarix.BitmapCallback {
	final FunnyPeopleActivity activity;
	private String savePath;
	public FunnyPeopleImageCallback(FunnyPeopleActivity funnyPeopleactivity,
			String saveto) {
		activity = funnyPeopleactivity;
		savePath = saveto;
	}

	@Override
	public final void onBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			com.daltarix.BitmapFileManager fileMgr = new com.daltarix.BitmapFileManager(activity.getApplicationContext());
			fileMgr.save(bitmap, savePath);
		}
		// The file is written before this check, so a loaded picture reaches disk even if the user
		// has already left the screen.
		if (!activity.isFinishing()) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// This fixed path, not savePath, is sent on as photoUrl; FunnyPeopleShareListener
			// passes this same path as savePath.
			String tempPhotoUrl = FunnyPeopleActivity.photoDir + "Photo~camera.jpg";
			if (bitmap == null) {
				Toast.makeText(activity,
						activity.getString(R.string.cannotloadphoto),
						Toast.LENGTH_LONG).show();
				} else {
				Intent intent = new Intent();
				intent.putExtra("photoUrl", tempPhotoUrl);
				intent.putExtra("srcId", activity.srcId);
				if (activity.picDetail != null) {
					intent.putExtra("model", activity.picDetail);
				}
				intent.setClass(activity, PendantActivity.class);
				activity.startActivity(intent);
			}
		}
	}
}
