/*
 * Updates the detail photo's background when ImageLoader reports back. A bitmap clears the
 * background, while a null result shows R.drawable.loading.
 */
package com.lorsatec.funnycamera.newuser;

import android.graphics.Bitmap;

import com.lorsatec.funnycamera.R;
import com.daltarix.BitmapCallback;

final class ImageLoadCallback extends BitmapCallback {
	final NewUserFunnyPhotoActivity activity;

	ImageLoadCallback(NewUserFunnyPhotoActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			activity.photoView.setBackgroundDrawable(null);
		} else {
			activity.photoView.setBackgroundResource(R.drawable.loading);
		}
	}
}
