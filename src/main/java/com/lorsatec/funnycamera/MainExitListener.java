/*
 * Exit confirmation handler for the main entry screen. It starts NewMessageService with the
 * twoHours loop setting, clears the image cache, finishes this and every stacked activity, then
 * ends the process.
 */
package com.lorsatec.funnycamera;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.cache.ImageLoader;
import com.lorsatec.funnycamera.layout.ActivityStack;

/**
 * Callback for the exiting the application.
 */
final class MainExitListener implements DialogInterface.OnClickListener {
	final MainEntryActivity activity;
	MainExitListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, int given) {
		// Start message checking service.
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), NewMessageService.class);
		intent.putExtra(NewMessageService.loopBehaviour, NewMessageService.twoHours);
		activity.startService(intent);
		ImageLoader.getInstance(activity.getApplicationContext()).clearCache();
		activity.finish();
		ActivityStack.finishAll();
		// This call must stay last, since nothing after System.exit runs.
		System.exit(0);
	}
}
