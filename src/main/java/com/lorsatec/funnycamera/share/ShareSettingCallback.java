/*
 * Handles authorization events for the share settings screen by turning each event code into UI on
 * the owning activity. Every handled code closes activity.progressDialog if it is showing, so this
 * pairs with callers that store a progress dialog there before they start an authorize,
 * reauthorize or unbind. Code 17 records the active platform on platformManager and opens an
 * OAuthDialog. Code 49 marks the account authorized and refreshes the bindings, and code 65 hands
 * the account to onPlatformUnbound. onUrlLoading watches page loads during the auth flow and
 * continues authorization once the account accepts a callback URI.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;

final class ShareSettingCallback implements OauthListener {

	final ShareSettingActivity activity;

	ShareSettingCallback(ShareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOauthEvent(ShareAccount platform, OauthEvent event) {
		switch (event.getCode()) {
		// Sets the platformManager index by comparing account identity: qqPlatform gives 1,
		// sinaPlatform 2, renrenPlatform 3, qzonePlatform 4 and kaixinPlatform 5. Any other
		// account leaves the index unchanged.
		case 17:
			// 显示授权对话框
			if (platform == activity.sinaPlatform) {
				activity.platformManager.setIndex(2);
			}
			if (platform == activity.renrenPlatform) {
				activity.platformManager.setIndex(3);
			}
			if (platform == activity.qqPlatform) {
				activity.platformManager.setIndex(1);
			}
			if (platform == activity.qzonePlatform) {
				activity.platformManager.setIndex(4);
			}
			if (platform == activity.kaixinPlatform) {
				activity.platformManager.setIndex(5);
			}
			// The caller's progress dialog is closed before the OAuthDialog is shown; the null
			// check covers events that arrive when no progress dialog was opened.
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// The OAuthDialog reports to activity.authListener, so the events it triggers come
			// back through that field.
			OAuthDialog dialog = new OAuthDialog(activity, platform,
					activity.authListener);
			dialog.show();
			break;
		case 48:
			// 绑定失败事件
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.bind_fail),
					Toast.LENGTH_LONG).show();
			break;
		case 49: {
			// 绑定成功事件

			platform.setAuthorized(true);
			// The authorized flag is set before the bindings are refreshed and before
			// showPlatformDialog runs.
			activity.refreshBindings();
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.bind_ok),
					Toast.LENGTH_LONG).show();
			// The analytics label joins the device channel and the blog name with an arrow; for
			// example, channel 12 and blog name "sina" give "12->sina".
			Analytics.onEvent(activity, "bind_sns", String.valueOf(DeviceCache.getChannel(activity)) + "->" + platform.getBlogName());

			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// The platform dialog opens only after the bindings are refreshed and the progress
			// dialog is gone.
			ShareSettingActivity.showPlatformDialog(activity, platform);
		}

			break;
		// Shows the jiechushibai string and closes the progress dialog; no account state changes.
		case 64:
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.jiechushibai),
					Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 65:
			// 解除绑定完成
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.unbind_ok),
					Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// The toast and the dismiss run first, so onPlatformUnbound runs with the progress
			// dialog already closed.
			activity.onPlatformUnbound(platform);
			break;
		// Codes 80 and 81 only show the followfail or followsuccess string and close the progress
		// dialog.
		case 80:
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.followfail),
					Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 81:
			Toast.makeText(activity,
					activity.getResources().getString(R.string.followsuccess),
					Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		// Unlisted codes are ignored and leave any progress dialog showing.
		default:
			break;
		}
	}

	@Override
	public void onError() {
		// A network failure closes the progress dialog and shows network_error, changing no
		// account state.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity,
				activity.getResources().getString(R.string.network_error),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onUrlLoading(ShareAccount platform, String url) {
		// 需要进一步的授权
		Uri uri = Uri.parse(url);
		// Authorization continues only when the account accepts the callback URI, with a new
		// bangdingzhong dialog stored for the next event to close. True is returned for every URL.
		if (platform.handleCallback(uri)) {
			activity.progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.start_authorized),
					activity.getString(R.string.bangdingzhong), true, true);
			platform.continueAuthorize(activity, activity.authListener);
		}
		return true;
	}

}
