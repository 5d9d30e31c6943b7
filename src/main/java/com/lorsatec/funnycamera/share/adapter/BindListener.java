/*
 * Drives a binding started from a row by reacting to event codes. Code 17 opens an OAuthDialog, 48
 * and 49 report failure and success, and 80 and 81 report the follow result and end the flow
 * through sendResultMessage. onUrlLoading passes each url to the platform. When the platform
 * accepts it as a callback, authorization continues behind a new progress dialog.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.share.OAuthDialog;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;

/**
 * Receives the authorization events of a binding started from a ShareListAdapter row; every event
 * closes the adapter's progress dialog first.
 */
final class BindListener implements OauthListener {

	final ShareListAdapter adapter;

	BindListener(ShareListAdapter adapter) {
		this.adapter = adapter;
	}

	private void dismissProgress() {
		if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
	}

	@Override
	public void onOauthEvent(ShareAccount platform, OauthEvent event) {
		dismissProgress();
		switch (event.getCode()) {
		case 17:
			// Same platform codes as everywhere: qq 1, sina 2, renren 3, qzone 4, kaixin 5.
			AccountManager.getInstance().setIndex(
					1 + java.util.Arrays.asList("qq", "sina", "renren", "qzone", "kaixin").indexOf(
							platform.getBlogName()));
			// setIndex runs before the dialog is shown. A name that is not in the list, such as
			// digu, makes indexOf return -1 and so sets code 0.
			new OAuthDialog(adapter.context, platform, adapter.listener).show();
			break;
		case 48:
			Toast.makeText(adapter.context, adapter.context.getString(R.string.bind_fail),
					Toast.LENGTH_LONG).show();
			break;
		case 49:
			platform.setAuthorized(true);
			Toast.makeText(adapter.context, adapter.context.getString(R.string.bind_ok),
					Toast.LENGTH_LONG).show();
			// Logs the channel and blog name joined by ->. For example, channel 12 binding sina
			// gives 12->sina.
			Analytics.onEvent(adapter.context, "bind_sns", String.valueOf(DeviceCache
					.getChannel(adapter.context)) + "->" + platform.getBlogName());
			adapter.onBindCompleted(platform);
			break;
		case 80:
		case 81:
			// Code 81 shows followsuccess and code 80 shows followfail. Both then send the same
			// result that the no button sends.
			Toast.makeText(adapter.context, adapter.context.getString(
					event.getCode() == 81 ? R.string.followsuccess : R.string.followfail), Toast.LENGTH_LONG).show();
			adapter.sendResultMessage(platform.getBlogName());
			break;
		default:
			break;
		}
	}

	@Override
	public void onError() {
		dismissProgress();
		Toast.makeText(adapter.context, adapter.context.getString(R.string.network_error),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onUrlLoading(ShareAccount platform, String url) {
		if (platform.handleCallback(Uri.parse(url))) {
			// This dialog is closed by dismissProgress on the next event or error this listener
			// receives.
			adapter.progressDialog = ProgressDialog.show(adapter.context,
					adapter.context.getString(R.string.start_authorized),
					adapter.context.getString(R.string.bangdingzhong), true, true);
			platform.continueAuthorize(adapter.context, adapter.listener);
		}
		// Returns true for every url, whether or not the platform accepted it as a callback.
		return true;
	}
}
