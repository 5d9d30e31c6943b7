/*
 * Sends the usage report through the config Analytics class with the welcome screen's application
 * context; WelcomeActivity runs it on a new thread.
 */
package com.lorsatec.funnycamera;

import com.lorsatec.funnycamera.config.Analytics;

final class WelcomeSyncRunnable implements Runnable {
	final WelcomeActivity activity;
	WelcomeSyncRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
		Analytics.reportUsage(activity.getApplicationContext());
	}
}
