/*
 * Exit button handler for the login screen's dialog. It schedules the background message check,
 * clears the image cache, closes every tracked activity and ends the process.
 */
package com.lorsatec.funnycamera;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.cache.ImageLoader;
import com.lorsatec.funnycamera.layout.ActivityStack;

/**
 * Exit the application.
 */
final class ExitAppListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	ExitAppListener(final LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		// Start message checking service.
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				NewMessageService.class);
		// Passes the twoHours value under the loopBehaviour key for NewMessageService to read when
		// it starts.
		intent.putExtra(NewMessageService.loopBehaviour, NewMessageService.twoHours);
		activity.startService(intent);
		ImageLoader.getInstance(activity.getApplicationContext()).clearCache();
		activity.finish();
		ActivityStack.finishAll();
		// This call must stay last because it ends the process, so any step placed after it would
		// never run.
		System.exit(0);
	}

}
