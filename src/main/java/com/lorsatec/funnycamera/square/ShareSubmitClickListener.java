/*
 * Handles the confirm button of a dialog on the FunnyMe detail screen by posting the current
 * picture to UNLIKE_URL with the account's access token and the app key and secret. A worker
 * thread makes the request, and onReply then runs on the UI thread. On success it closes the
 * progress dialog, announces the change through PicChangeNotifier and closes the activity;
 * otherwise it shows a failure toast. The activity's picModel must be loaded before the click.
 */
package com.lorsatec.funnycamera.square;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorsatec.funnycamera.config.ApiException;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.square.bean.PicChangeNotifier;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareSubmitClickListener implements
		DialogInterface.OnClickListener {
	final FunnyMeDetailActivity activity;
	
	ShareSubmitClickListener(FunnyMeDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * HttpRequestUtil.request returns the body directly, so it runs on a worker thread.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// 提交不喜欢
		com.analytics.agent.Analytics.onEvent(this.activity,
				"click_share_funnyme_ok");
		// access_token
		PostParameter localPostParameter1 = new PostParameter("access_token",
				AccountManager.getInstance().getAccessToken(
						this
								.activity));
		// funnyPicId
		PostParameter localPostParameter2 = new PostParameter("picId",
				this.activity.picModel
						.getFunnyPicId());
		// client_id
		PostParameter localPostParameter3 = new PostParameter("client_id",
				DiguAccount.getAppKey());
		// client_secret
		PostParameter localPostParameter4 = new PostParameter(
				"client_secret", DiguAccount.getAppSecret());
		// The request carries four POST fields, access_token, picId, client_id and client_secret,
		// in that order.
		final PostParameter[] params = new PostParameter[] { localPostParameter1, localPostParameter2,
				localPostParameter3, localPostParameter4 };
		// The request runs off the UI thread; the reply is handled back on it in onReply.
		new Thread() {
			public void run() {
				String str = null;
				ApiException error = null;
				try {
					str = HttpRequestUtil.request(activity, FunnyMeDetailActivity.UNLIKE_URL, "POST", params);
				} catch (ApiException e) {
					error = e;
				}
				// The outcome is copied into final locals so the inner Runnable can capture it;
				// error stays null when the request returned normally.
				final String reply = str;
				final ApiException replyError = error;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						onReply(reply, replyError);
					}
				});
			}
		}.start();
	}

	/**
	 * Runs on the UI thread. A non-null ApiException is rethrown so it shares the failure toast
	 * with JSON errors. A null or empty body skips parsing and reaches only the final dialog
	 * cleanup.
	 */
	final void onReply(String str, ApiException error) {
		try {
			if (error != null)
				throw error;
			if ((str != null) && (!str.equals(""))) {
				if ((!this.activity.isFinishing())
						&& (this.activity.progressDialog != null)
						&& (this.activity.progressDialog.isShowing()))
					this.activity.progressDialog.dismiss();
				JSONObject localJSONObject = new JSONObject(str);
				String result = localJSONObject.optString("result",
						"");

				// A missing "result" reads as the empty string and takes the failure branch.
				if (result.equals("success")) {
					// 通知数据变化
					PicChangeNotifier.getInstance()
							.notifyChanged(
									this.activity.picModel
											.getFunnyPicId(),
									false);
					// After notifying with false the detail screen closes, so the isFinishing
					// check below skips the dialog code.
					this.activity.finish();
				}
				else { // 提交失败
					Toast.makeText(this.activity,
							"提交失败", Toast.LENGTH_SHORT).show();
					// Returning here skips the final cleanup; the dialog was already closed above.
					return;
				}
			}
		} catch (ApiException e) {// 提交失败
			e.printStackTrace();
			Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			// 提交失败
			e.printStackTrace();
			Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
		}
		// This cleanup covers the empty-reply and exception paths, where the dialog has not been
		// closed yet.
		if (activity.isFinishing()) {
			return;
		}
		if ((activity.progressDialog != null)
				&& (activity.progressDialog.isShowing())) {
			activity.progressDialog.dismiss();
		}
	}
}
