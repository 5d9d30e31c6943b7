/*
 * Handles login outcome messages on the login activity's thread. With what 1 it dismisses any
 * showing progress dialog and shows a failure toast. With what 100000 it dismisses the dialog too,
 * then uses the blog name carried in msg.obj to open either nickname setup or the feed sending
 * page, and finishes the login screen.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorsatec.funnycamera.share.model.AccountManager;

final class LoginHandler extends Handler {
	final LoginActivity activity;
	LoginHandler(final LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.login_failed), Toast.LENGTH_LONG).show();
			break;
		case 100000:
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			// msg.obj must be non-null here, and its string form is passed on under the "blog"
			// extra.
			String blogName = msg.obj.toString();
			Intent intent = new Intent();
			intent.putExtra("blog", blogName);
			// Nickname hasn't been set up yet, show the page for naming the
			// user.
			if ("".equals(AccountManager.getInstance().getStoredValue("nickName", activity))) {
				intent.setClass(activity.getApplicationContext(),
						LoginNicknameActivity.class);
			}
			// Nickname exists, go to the feed sending page.
			else {
				intent.setClass(activity.getApplicationContext(),
						SendFeedsActivity.class);
			}
			// If the target activity is already in the task, the activities above it are closed
			// rather than stacking another copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
