/*
 * Does no background work. On completion, on the UI thread, it closes the activity's loading
 * dialog and then asks the callback to refresh.
 */
package com.lorsatec.funnycamera.share;

import android.os.AsyncTask;

final class ShareStatusTask extends AsyncTask {
	final ShareStatusActivity activity;
	
	protected ShareStatusCallback callback;

	public ShareStatusTask(ShareStatusActivity activity, ShareStatusCallback inCallback) {
		this.activity = activity;
		callback = inCallback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return null;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.loadingDialog.dismiss();
		callback.refresh();
	}
}
