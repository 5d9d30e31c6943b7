/*
 * Handles a pick from the share-target menu. An authorized account opens FriendsListActivity for a
 * result. Otherwise the dialog closes and message 123456 asks resultHandler to log the click and
 * confirm login.
 */
package com.lorsatec.funnycamera.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.ShareAccount;

final class WeiboSelectListener implements DialogInterface.OnClickListener {
	final SaveAndShareActivity3 activity;

	WeiboSelectListener(SaveAndShareActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the tapped index, so menuTitles must follow the same order as the menu items.
		String weiboName = activity.menuTitles[which];
		ShareAccount account = AccountManager.getInstance().getAccount(activity,
				weiboName);
		if (account.isAuthorized()) {
			Intent intent = new Intent();
			intent.setClass(activity, FriendsListActivity.class);
			intent.putExtra("weiboName", account.getBlogName());
			activity.startActivityForResult(intent, 200);
		} else {
			dialog.dismiss();
			Message msg = activity.resultHandler.obtainMessage(123456,
					account.getBlogName());
			activity.resultHandler.sendMessage(msg);
		}
	}
}
