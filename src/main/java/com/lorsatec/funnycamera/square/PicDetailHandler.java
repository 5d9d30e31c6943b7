/*
 * Turns the outcome code that PicDetailLoadCallback passes in into UI work on PicDetailActivity.
 * Both codes close the progress dialog; code 1 then shows a load-failed toast, and code 0 builds
 * the views from the loaded model.
 */
package com.lorsatec.funnycamera.square;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;

final class PicDetailHandler
extends Handler
{
	final PicDetailActivity activity;

	PicDetailHandler(PicDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// Codes other than 0 and 1 are ignored.
		default:
			return;
		// A failed parse leaves the views unbuilt.
		case 1:
			if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
				this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.load_failed), Toast.LENGTH_LONG).show();
			return;
		// Code 0 has no body here; it leaves the switch and runs the dismissal and initViews
		// below.
		case 0:
		}
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
			this.activity.progressDialog.dismiss();
		this.activity.initViews();
	}
}
