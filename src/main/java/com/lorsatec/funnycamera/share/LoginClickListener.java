/*
 * The account name is fixed at construction. Each click uses it both in the analytics label and to
 * look up the account from the AccountManager singleton.
 */
package com.lorsatec.funnycamera.share;

import android.content.DialogInterface;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.share.model.AccountManager;

/**
 * Confirms login for one account: it logs the click, then starts binding through shareHelper.
 */
final class LoginClickListener implements DialogInterface.OnClickListener {
	final SaveAndShareActivity3 activity;

	/**
	 * Account name captured when the dialog was built; it is also passed as bind's last argument.
	 */
	private final String weiboName;

	LoginClickListener(SaveAndShareActivity3 activity, String name) {
		this.activity = activity;
		weiboName = name;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String name = weiboName;
		Analytics.onEvent(activity.getApplicationContext(),
				"click_denglushouquan", DeviceCache.buildClickLabel(
								activity.getApplicationContext(),
								"click_denglushouquan", name));
		activity.shareHelper.bind(activity.resultHandler, activity,
				AccountManager.getInstance().getAccount(activity, name), name);
	}
}
