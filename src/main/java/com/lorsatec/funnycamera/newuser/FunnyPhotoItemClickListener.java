/*
 * Click handler for photo-wall cells. It reads the FunnyPhotoInfo stored as the view's tag, makes
 * it the shared current photo, and opens NewUserFunnyPhotoActivity with it as the funnyPhotoInfo
 * extra under request code 100.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorsatec.funnycamera.newuser.beans.FunnyPhotoInfo;

final class FunnyPhotoItemClickListener implements OnClickListener {
	final NewUserActivity activity;

	FunnyPhotoItemClickListener(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FunnyPhotoInfo info = (FunnyPhotoInfo) view.getTag();
		// A cell without a tag does nothing.
		if (info != null) {
			FunnyPhotoInfo.setCurrent(info);
			Intent intent = new Intent(activity, NewUserFunnyPhotoActivity.class);
			intent.putExtra("funnyPhotoInfo", info);
			activity.startActivityForResult(intent, 100);
		}
	}
}
