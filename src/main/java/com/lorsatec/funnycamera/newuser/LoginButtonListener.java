/*
 * Login button handler on the new-user screen. It starts LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so a LoginActivity already in the task is reused and activities above
 * it are finished.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorsatec.funnycamera.LoginActivity;

final class LoginButtonListener implements OnClickListener {
	final NewUserActivity activity;

	LoginButtonListener(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent();
		i.setClass(activity, LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}
}
