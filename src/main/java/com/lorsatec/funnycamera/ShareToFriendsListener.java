/*
 * Logs a click_sharetofriends event. It then builds a plain-text ACTION_SEND intent with a subject
 * and the share text followed by a link, and wraps it in a chooser titled with the app name.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;

/**
 * Share the application with your friends using the system share chooser.
 */
final class ShareToFriendsListener implements View.OnClickListener {
	final MainEntryActivity activity;
	ShareToFriendsListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		Analytics.onEvent(activity,
				"click_sharetofriends",DeviceCache.getChannel(activity));
			Intent intent=new Intent(Intent.ACTION_SEND);   
            intent.setType("text/plain"); 
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_to_friends));
            // A CRLF separates the promotional text from the link in the shared message body.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_extra)+"\r\n"+"http://camera-app.example");
            // createChooser makes the system ask for a target app every time instead of using a
            // saved default.
            intent = Intent.createChooser(intent, activity.getString(R.string.app_name));
            activity.startActivity(intent); 
	}

}
