package com.lorsatec.funnycamera;

import android.view.View;

import com.app.analytics.Analytics;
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
		// Views are matched by identity, so each button must be the exact instance held by the
		// activity. Every branch first logs a click tagged with the install channel.
		if (v == activity.nicknameView) {				
			Analytics.onEvent(activity.getApplicationContext(),
					"click_qzone", DeviceCache.getChannel(activity.getApplicationContext()));
			// A valid token skips the OAuth flow. Otherwise authorization starts under this
			// platform's blog name.
			if (activity.qzoneShare.isTokenValid()) {
				activity.qzoneShare.getBlogName();
				activity.onAlreadyAuthorized();
			}
			else {
				activity.startAuthorization(activity.qzoneShare.getBlogName());
			}
		}
		else if (v == activity.titleView) {
			Analytics.onEvent(activity.getApplicationContext(),
					"click_qqweibo", DeviceCache.getChannel(activity.getApplicationContext()));
			if (activity.qqShare.isTokenValid()) {
				activity.qqShare.getBlogName();
				activity.onAlreadyAuthorized();
			}
			else {
				activity.startAuthorization(activity.qqShare.getBlogName());
			}
		}
		else if (v == activity.registerView) {
			Analytics.onEvent(activity.getApplicationContext(),
					"click_sina", DeviceCache.getChannel(activity.getApplicationContext()));
			if (activity.sinaShare.isTokenValid()) {
				activity.sinaShare.getBlogName();
				activity.onAlreadyAuthorized();
				return;
			}
			else {					
				activity.startAuthorization(activity.sinaShare.getBlogName());
			}
		} else if (v == activity.renrenButton) {
			Analytics.onEvent(activity.getApplicationContext(),"click_renren",
					DeviceCache.getChannel(activity.getApplicationContext()));
			if (activity.renrenShare.isTokenValid()) {
				activity.renrenShare.getBlogName();
				activity.onAlreadyAuthorized();
				return;
			}
			else {
				activity.startAuthorization(activity.renrenShare.getBlogName());
			}
		} else if (v == activity.backButton) {
			Analytics.onEvent(activity.getApplicationContext(),
					"click_fanhui", DeviceCache.getChannel(activity.getApplicationContext()));
			// The back button only logs and finishes; no authorization state changes.
			activity.finish();
		}
	}
}
