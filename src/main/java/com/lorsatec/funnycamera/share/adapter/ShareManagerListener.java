/*
 * Auth event handler owned by ShareManager that turns event codes into dialogs, toasts and handler
 * messages. Every handled code closes manager.progressDialog if it is showing. Code 17 sets the
 * AccountManager index by account type and opens an OAuthDialog, and 48 reports failure. Code 49
 * marks the account authorized and then either prompts to rebind or sends the result. Codes 80 and
 * 81 show a toast and send the result. Unlike ShareSettingCallback, it matches accounts with
 * instanceof and reports through the manager's handler.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.share.OAuthDialog;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.KaixinAccount;
import com.lorsatec.funnycamera.share.model.QqAccount;
import com.lorsatec.funnycamera.share.model.QzoneAccount;
import com.lorsatec.funnycamera.share.model.RenrenAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.model.SinaShare;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;

final class ShareManagerListener implements OauthListener {

	final ShareManager manager;

	ShareManagerListener(ShareManager manager) {
        this.manager = manager;
    }

	@Override
	public void onOauthEvent(ShareAccount platform, OauthEvent event) {
		switch (event.getCode()) {
		// The index follows the concrete class: QqAccount gives 1, SinaShare 2, RenrenAccount 3,
		// QzoneAccount 4 and KaixinAccount 5. Subclasses match too, and any other type keeps the
		// current index.
		case 17:
			// 显示授权对话框
			if (platform instanceof SinaShare) {
				AccountManager.getInstance().setIndex(2);
			}
			if (platform instanceof RenrenAccount) {
				AccountManager.getInstance().setIndex(3);
			}
			if (platform instanceof QqAccount) {
				AccountManager.getInstance().setIndex(1);
			}
			if (platform instanceof QzoneAccount) {
				AccountManager.getInstance().setIndex(4);
			}
			if (platform instanceof KaixinAccount) {
				AccountManager.getInstance().setIndex(5);
			}
			if (manager.progressDialog != null
					&& manager.progressDialog.isShowing()) {
				manager.progressDialog.dismiss();
			}
			// The dialog is built on manager.context, which is the context from the most recent
			// bind, and it reports back through manager.listener.
			OAuthDialog dialog = new OAuthDialog(manager.context, platform,
					manager.listener);
			dialog.show();
			break;
		// Failure only closes the dialog and shows bind_fail; no result message is sent, so the
		// handler gets nothing for this account.
		case 48:
			// 绑定失败事件
			if (manager.progressDialog != null
					&& manager.progressDialog.isShowing()) {
				manager.progressDialog.dismiss();
			}
			Toast.makeText(
					manager.context,
					manager.context.getResources().getString(
							R.string.bind_fail), Toast.LENGTH_LONG).show();
			break;
		case 49: {
			// 绑定成功事件

			platform.setAuthorized(true);
			Toast.makeText(
					manager.context,
					manager.context.getResources().getString(R.string.bind_ok),
					Toast.LENGTH_LONG).show();
			// The label joins the channel and blog name with an arrow; for example, channel 12 and
			// "qq" give "12->qq".
			Analytics.onEvent(manager.context, "bind_sns", String.valueOf(DeviceCache.getChannel(manager.context)) + "->" + platform.getBlogName());
			if (manager.progressDialog != null
					&& manager.progressDialog.isShowing()) {
				manager.progressDialog.dismiss();
			}
			// 1111 is sent before the prompt or the result message, so the handler receives it
			// first on every successful bind.
			manager.handler.sendEmptyMessage(1111);
			// Only "sina" and "qq" get the non-cancelable bind_cover prompt. Choosing yes
			// reauthorizes, which can raise another 49 and another prompt; other names send the
			// result at once.
			if (platform.getBlogName().equals("sina")
					|| platform.getBlogName().equals("qq")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
				builder.setMessage(
								manager.context.getResources().getString(
										R.string.bind_cover))
						.setCancelable(false)
						.setPositiveButton(
								manager.context.getResources().getString(
										R.string.yes),
								new ManagerBindConfirmListener(manager, platform))
						.setNegativeButton(
								manager.context.getResources().getString(
										R.string.no), new ManagerCancelListener(manager, platform));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				manager.sendResultMessage(platform.getBlogName());
			}

		}
			break;
		// Follow results also post the blog name to the handler, which ShareSettingCallback does
		// not do.
		case 80:
			Toast.makeText(
					manager.context,
					manager.context.getResources().getString(R.string.followfail),
					Toast.LENGTH_LONG).show();
			if (manager.progressDialog != null
					&& manager.progressDialog.isShowing()) {
				manager.progressDialog.dismiss();
			}
			manager.sendResultMessage(platform.getBlogName());
			break;
		case 81:
			Toast.makeText(
					manager.context,
					manager.context.getResources().getString(R.string.followsuccess),
					Toast.LENGTH_LONG).show();
			if (manager.progressDialog != null
					&& manager.progressDialog.isShowing()) {
				manager.progressDialog.dismiss();
			}
			manager.sendResultMessage(platform.getBlogName());
			break;
		// Any other code is ignored and leaves the progress dialog open.
		default:
			break;
		}
	}

	@Override
	public void onError() {
		// A network error closes the dialog and shows network_error but sends no result message.
		if (manager.progressDialog != null
				&& manager.progressDialog.isShowing()) {
			manager.progressDialog.dismiss();
		}
		Toast.makeText(manager.context,
				manager.context.getResources().getString(R.string.network_error),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onUrlLoading(ShareAccount platform, String url) {
		// 需要进一步的授权
		Uri uri = Uri.parse(url);
		// When the account accepts the callback URI, a bangdingzhong dialog is stored on the
		// manager and authorization continues with the same listener. True is returned for every
		// URL.
		if (platform.handleCallback(uri)) {
			manager.progressDialog = ProgressDialog.show(manager.context,
					manager.context.getString(R.string.start_authorized),
					manager.context.getString(R.string.bangdingzhong), true, true);
			platform.continueAuthorize(manager.context, manager.listener);
		}
		return true;
	}

}
