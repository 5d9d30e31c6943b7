/*
 * Confirm button of the send-to-author dialog; it logs the send click and asks the activity to
 * upload the saved photo.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

import com.lorsatec.funnycamera.config.DeviceCache;
import com.analytics.agent.Analytics;

final class SendToAuthorListener implements DialogInterface.OnClickListener {
	final SaveShareClickListener parent;
	/**
	 * The path returned by scaleAndSave and the non-zero source id from the intent, both fixed
	 * when the dialog is built.
	 */
	private final String photoUrl;
	private final int srcId;

	SendToAuthorListener(SaveShareClickListener parent, String photoUrl,int srcId) {
		this.parent = parent;
		this.photoUrl = photoUrl;
		this.srcId = srcId;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		Analytics.onEvent(
				parent.activity.getApplicationContext(),
				"click_gaobieren_fasong",
				DeviceCache
						.getChannel(parent.activity
								.getApplicationContext()));
		// Both values are passed unchanged, so the upload uses the exact file that was hashed into
		// localId.
		parent.activity.uploadPicture(photoUrl,srcId);
	}

}
