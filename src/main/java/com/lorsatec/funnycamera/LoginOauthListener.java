/*
 * Receives OAuth callbacks for the login activity and drives its progress dialog, toasts and next
 * steps. onOauthEvent switches on the event code. One code reports a bind failure. Another records
 * the platform's share index and opens an OAuthDialog. Another marks the account authorized and
 * continues with chooseAccount. Two more report follow results before delivering the blog name.
 * onUrlLoading checks each URL it is given, and when the account accepts one as its callback it
 * shows a progress dialog and calls authorize with the activity's authListener.
 */
package com.lorsatec.funnycamera;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.lorsatec.funnycamera.share.OAuthDialog;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;
import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;

final class LoginOauthListener implements OauthListener {
	final LoginActivity activity;
	LoginOauthListener(final LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError() {
		// Every dismissal first checks for null and isShowing, since the dialog may never have
		// been created or may already be closed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, activity.getResources().getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Handles the OAuth events of all supported blog platforms.
	 */
	@Override
	public final void onOauthEvent(ShareAccount blog, OauthEvent event) {
		// Codes not listed fall through the switch with no effect.
		switch (event.getCode()) {
		case 48:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity,
					activity.getResources().getString(
							R.string.bangdingshibai), Toast.LENGTH_LONG).show();
			break;
		case 17:
			// Maps the account instance to a share manager index: qqShare 1, sinaShare 2,
			// renrenShare 3, qzoneShare 4. An account matching none of them leaves the index
			// unchanged.
			if(blog == activity.sinaShare)
				activity.shareManager.setIndex(2);
			if(blog == activity.renrenShare)
				activity.shareManager.setIndex(3);
			if(blog == activity.qqShare)
				activity.shareManager.setIndex(1);
			if(blog == activity.qzoneShare)
				activity.shareManager.setIndex(4);
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {				
				activity.progressDialog.dismiss();
			}
			OAuthDialog oauthDialog = new OAuthDialog(activity,blog,activity.authListener);
				// The dialog is skipped while the activity is finishing, so nothing is shown on a
				// closing window.
				if(!activity.isFinishing())
					oauthDialog.show();	
			break;
		case 49:
			// Marked authorized before chooseAccount runs, so that callback sees the bound
			// state.
			blog.setAuthorized(true);
			Toast.makeText(activity,
					activity.getResources().getString(
							R.string.authorize_success), Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Analytics.onEvent(activity.getApplicationContext(),
					"bind_sns_login",
					DeviceCache.getChannel(activity.getApplicationContext())
					+">"+blog.getBlogName());
			LoginActivity.chooseAccount(activity, blog);
			break;
		case 80:
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.followfail),
					Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// Both follow results report the blog name back to the activity after the toast.
			LoginActivity.deliverResult(activity, blog.getBlogName());
			break;
			
		case 81:
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.followsuccess),
					Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			LoginActivity.deliverResult(activity, blog.getBlogName());
			break;
			
		}
	}

	@Override
	public final boolean onUrlLoading(ShareAccount account, String url) {
		// Only URLs that handleCallback accepts trigger the progress dialog and authorize, yet
		// true is returned for every URL either way.
		if (account.handleCallback(Uri.parse(url))) {
			if(!activity.isFinishing())
				activity.progressDialog = ProgressDialog.show(activity,
						activity.getString(R.string.loading),
						activity.getString(R.string.auth_loading), true, true);
			account.authorize(activity, activity.authListener);
		}
		return true;
	}

}
