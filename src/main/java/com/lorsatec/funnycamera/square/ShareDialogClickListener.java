/*
 * Handles the "好的" button of the share prompt from FunnyMeShareCallback by opening
 * SaveAndShareActivity3 for the current picture.
 */
package com.lorsatec.funnycamera.square;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorsatec.funnycamera.share.SaveAndShareActivity3;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
	final FunnyMeShareCallback parent;

	ShareDialogClickListener(FunnyMeShareCallback funnyMeShareCallback) {
		this.parent = funnyMeShareCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		//确定分享，启动分享页面
		Intent localIntent2 = new Intent(parent.activity,
				SaveAndShareActivity3.class);
		// picId, content and picType are all read from the activity's picModel, which is already
		// loaded by the time the prompt appears.
		localIntent2
				.putExtra("picId", parent.activity.picModel
						.getFunnyPicId());
		localIntent2.putExtra("content", parent.activity.picModel
				.getContent());
		localIntent2.putExtra("picType", parent.activity.picModel
				.getPicType());
		parent.activity.startActivity(localIntent2);
	}
}
