/*
 * Runs on the looper of the thread that built it and turns message codes into activity actions.
 * Code 41215 comes from a share error and shows an error dialog whose button posts 412154, which
 * returns to the main entry screen. Code 1000000 opens the text editor, and every other code is
 * handed to setMode as the new mode.
 */
package com.lorsatec.funnycamera.pendant;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorsatec.funnycamera.MainEntryActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.TextEditActivity;

final class PendantHandler extends Handler
{
	final PendantActivity activity;

	PendantHandler(PendantActivity a)
	{
		super();
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message message) {
		if(message.what == 1000000){
			Intent textEditActivity = new Intent();
			textEditActivity.setClass(activity, TextEditActivity.class);
			textEditActivity.putExtra("createNew", false);
			// The createNew extra and request code 1 match those sent by the toolbar's edit-text
			// option.
			activity.startActivityForResult(textEditActivity, 1);
		}else if(message.what == 41215) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			new AlertDialog.Builder(activity).setTitle(R.string.request_error_title)
			.setMessage(activity.getString(R.string.request_error_msg))
			.setNeutralButton(R.string.app_ok, 
					new SendExitMessageListener(this))
			.create().show();
		} else if(message.what == 412154) {
            Intent mainEntry = new Intent();
            // CLEAR_TOP removes activities above an existing main entry instance, and finish then
            // closes this one as well.
            mainEntry.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainEntry.setClass(activity,MainEntryActivity.class);
			activity.startActivity(mainEntry);
			activity.finish();
		}
        else
            activity.setMode(message.what);
	}
}
