/*
 * Routes clicks on the login screen by comparing the clicked view by identity with the activity's
 * four platform views and its back button. Each platform click logs its own analytics event. It
 * then delivers the result at once when that account's token is still valid, or starts
 * authorization for that account. The back button logs an event and closes the screen. Views that
 * match none of these are ignored.
 */
package com.lorsatec.funnycamera;

import android.view.View;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;

/**
 * Listener for buttons on the authorization page.
 */
final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginClickListener(final LoginActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(View v) {
		// The comparison uses ==, so only the exact view instances held by the activity match.
		if (v == activity.qzoneView) {				
			Analytics.onEvent(activity.getApplicationContext(),
					"click_qzone", DeviceCache.getChannel(activity.getApplicationContext()));
			// A valid token skips authorization, and the blog name goes straight back through
			// deliverResult.
			if (activity.qzoneShare.isTokenValid()) {
				LoginActivity.deliverResult(activity, activity.qzoneShare.getBlogName());
			}
			else {
				LoginActivity.authorize(activity, activity.qzoneShare.getBlogName());
			}
		}
		else if (v == activity.qqView) {
			Analytics.onEvent(activity.getApplicationContext(),
					"click_qqweibo", DeviceCache.getChannel(activity.getApplicationContext()));
			if (activity.qqShare.isTokenValid()) {
				LoginActivity.deliverResult(activity, activity.qqShare.getBlogName());
			}
			else {
				LoginActivity.authorize(activity, activity.qqShare.getBlogName());
			}
		}
		else if (v == activity.sinaView) {
			Analytics.onEvent(activity.getApplicationContext(),
					"click_sina", DeviceCache.getChannel(activity.getApplicationContext()));
			if (activity.sinaShare.isTokenValid()) {
				LoginActivity.deliverResult(activity, activity.sinaShare.getBlogName());
				return;
			}
			else {					
				LoginActivity.authorize(activity, activity.sinaShare.getBlogName());
			}
		} else if (v == activity.renrenButton) {
			Analytics.onEvent(activity.getApplicationContext(),"click_renren",
					DeviceCache.getChannel(activity.getApplicationContext()));
			if (activity.renrenShare.isTokenValid()) {
				LoginActivity.deliverResult(activity, activity.renrenShare.getBlogName());
				return;
			}
			else {
				LoginActivity.authorize(activity, activity.renrenShare.getBlogName());
			}
		} else if (v == activity.backButton) {
			Analytics.onEvent(activity.getApplicationContext(),
					"click_fanhui", DeviceCache.getChannel(activity.getApplicationContext()));
			activity.finish();
		}
	}
}
