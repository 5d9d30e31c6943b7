/*
 * Receives share outcomes: success shows a long toast and closes the progress dialog here, while
 * an error is posted to the activity handler as code 41215 so the error dialog is built there.
 */
package com.lorsatec.funnycamera.pendant;

import android.os.Message;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.utils.ShareCallback;

final class ShareCallbackListener implements ShareCallback {
	final PendantActivity activity;

	ShareCallbackListener(PendantActivity arg0) {
		this.activity = arg0;
	}

	@Override
	public final void onShareResult(String arg0) {
		Toast.makeText(activity.getApplicationContext(),
				activity.getResources().getString(R.string.share_success_msg),
				Toast.LENGTH_LONG).show();
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}

	@Override
	public final void onShareError(String arg0) {
		// The error text rides in obj, but the handler's 41215 branch does not read it.
		Message localMessage = new Message();
		localMessage.obj = arg0;
		localMessage.what = 41215;
		activity.handler.sendMessage(localMessage);
	}
}
