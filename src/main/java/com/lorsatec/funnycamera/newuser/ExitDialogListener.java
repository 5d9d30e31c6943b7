/*
 * Confirm handler for the exit dialog. It requests the message service, clears the image cache,
 * then finishes this and every stacked activity before ending the process.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorsatec.funnycamera.NewMessageService;
import com.lorsatec.funnycamera.layout.ActivityStack;
import com.app.cache.ImageLoader;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final NewUserActivity activity;

	ExitDialogListener(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		i.setClass(activity.getApplicationContext(), NewMessageService.class);
		// The service is started with NewMessageService.twoHours stored under the loopBehaviour
		// extra.
		i.putExtra(NewMessageService.loopBehaviour, NewMessageService.twoHours);
		activity.startService(i);
		ImageLoader.getInstance(activity.getApplicationContext());
		ImageLoader.clearCache();
		activity.finish();
		ActivityStack.finishAll();
		// Nothing after this line runs.
		System.exit(0);
	}
}
