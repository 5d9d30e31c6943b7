package com.lorsatec.funnycamera.newuser;

import android.os.AsyncTask;

import com.lorsatec.funnycamera.layout.ResourceReader;

/**
 * Reads the bundled first page off the UI thread.
 */
final class PhotoWallLoadTask extends AsyncTask<Object, Object, Object> {
	final NewUserActivity activity;

	PhotoWallLoadTask(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Always reads this fixed file; the execute argument is ignored.
		return ResourceReader.readText(activity.getApplicationContext(), "photowall_new.json");
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread. A null read is reported through onShareError with a fixed message.
		String s = (String) result;
		if (s != null) {
			activity.dataCallback.onShareResult(s);
		} else {
			activity.dataCallback.onShareError("加载失败，请退出重试+_+");
		}
		super.onPostExecute(s);
	}
}
