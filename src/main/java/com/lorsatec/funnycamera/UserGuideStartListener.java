/*
 * Leaves the user guide for MainEntryActivity, first posting a share feed when the toggle is
 * checked. The feed carries the app key, the app secret and the names of all saved share accounts,
 * and it uses the guide activity as both context and callback. The guide is finished afterwards so
 * it does not stay in the back stack.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;

import java.util.ArrayList;

/**
 * 起始页面的点击事件，切换到主界面
 */
final class UserGuideStartListener implements View.OnClickListener {

	private final ToggleButton toggleButton;
	final UserGuideActivity activity;
	UserGuideStartListener(UserGuideActivity activity,ToggleButton sw) {
		this.activity = activity;
		toggleButton = sw;
	}

	@Override
	public final void onClick(View v) {
		if (toggleButton.isChecked()) {
			PostParameter postParameter1 = new PostParameter("client_id", DiguAccount.getAppKey());
			PostParameter postParameter2 = new PostParameter("client_secret", DiguAccount.getAppSecret());
			AccountManager manager = AccountManager.getInstance();
			ArrayList<ShareAccount> accounts = manager
					.getAllAccounts(activity.getApplicationContext());
			// Each name is prefixed with a bar, so accounts A and B give "|A|B", and no accounts
			// give an empty string.
			StringBuilder builder = new StringBuilder();
			for (ShareAccount account : accounts) {
				builder.append("|").append(account.getBlogName());
			}
			PostParameter postParameter3 = new PostParameter("blognames",builder.toString());
			activity.shareHelper.sendFeed(new PostParameter[]{postParameter1, postParameter2,postParameter3},activity, activity);
		}
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				MainEntryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
