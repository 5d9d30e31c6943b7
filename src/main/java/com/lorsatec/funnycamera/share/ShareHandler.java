/*
 * Turns message codes from the share flow into UI steps, and every message first closes a showing
 * progress dialog. Code 0 saves the photo with the share result, 1 opens the completed screen
 * after a save, and 2 toasts an error. Code 4 moves to FunnyCompletedActivity, 1111 re-sorts the
 * platform list, 100000 opens the friends picker, and 123456 logs an event and asks for
 * confirmation.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.FunnyCompletedActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;

import java.util.Date;

final class ShareHandler extends Handler {
	final SaveAndShareActivity3 activity;

	ShareHandler(SaveAndShareActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 4:
			Intent intent = new Intent();
			// CLEAR_TOP clears any activities above an existing FunnyCompletedActivity in the
			// task; this activity finishes right after either way.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("fenxiangjieguo", msg.obj.toString());
			// 进入结束界面
			intent.setClass(activity, FunnyCompletedActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 0:
			// msg.obj carries the share result text passed to savePicture. The file name follows the same
			// pattern as SaveShareClickListener.
			String resultText = msg.obj.toString();
			Date date = new Date();
			date.toString();
			String filename = date.getYear() + "-" + date.getMonth() + "-"
					+ date.getDate() + "-" + date.getHours() + "_"
					+ date.getMinutes() + "_" + date.getSeconds() + ".jpg";
			String filePath = SaveAndShareActivity3.saveDirectory + filename;
			// The sync progress dialog is shown only while the activity is not finishing, but
			// savePicture is called either way.
			if (!activity.isFinishing()) {
				activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.prompt_title),
						activity.getString(R.string.prompt_please_sync_wait), true, true);
			}
			// 同步图片到图库
			activity.savePicture(resultText, filePath);
			break;
		case 1:
			String promptText = msg.obj.toString();
			// Sync is re-enabled for all platforms even when the activity is finishing and the
			// completed screen is skipped.
			activity.platformManager
					.enableSyncAll(activity.getApplicationContext());
			if (!activity.isFinishing()) {
				activity.openCompletedScreen(promptText);
			}
			break;
		case 2:
			Toast.makeText(activity, activity.getText(R.string.operation_error),
					Toast.LENGTH_SHORT).show();
			break;
		case 1111:
			activity.platformAdapter.sortAndRefresh();
			break;
		case 100000:
			// 群发给朋友
			String weiboName = msg.obj.toString();
			Intent intent1 = new Intent();
			intent1.setClass(activity, FriendsListActivity.class);
			intent1.putExtra("weiboName", weiboName);
			// Uses the same request code 200 as WeiboSelectListener when it opens this screen.
			activity.startActivityForResult(intent1, 200);
			break;
		case 123456:
			Analytics.onEvent(activity.getApplicationContext(),
					"click_tongzhihaoyoukanzhaopian", DeviceCache.buildClickLabel(
									activity.getApplicationContext(),
									"click_tongzhihaoyoukanzhaopian", (String) msg.obj));
			activity.showConfirmDialog((String) msg.obj);
			break;
		}
	}
}
