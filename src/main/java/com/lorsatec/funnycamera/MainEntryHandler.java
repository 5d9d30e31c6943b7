/*
 * Handles what 1 by removing the badge view whose id is first in badgeViewIds from the main
 * layout, if that view is present. It also clears the stored NEW_PENDANTS messages, and other
 * message codes are ignored.
 */
package com.lorsatec.funnycamera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorsatec.funnycamera.data.MessageCenter;
import com.lorsatec.funnycamera.data.MessageType;

final class MainEntryHandler extends Handler {
	final MainEntryActivity activity;
	MainEntryHandler(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			final RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.main_layout);
			final View view = root.findViewById(activity.badgeViewIds[0]);
			// The badge may already be gone after an earlier message, so a missing view is simply
			// skipped.
			if (view != null)
				root.removeView(view);
			
			MessageCenter.getInstance(
					activity.getApplicationContext()).removeMessages(
					MessageType.NEW_PENDANTS);
			
			break;
		}
	}
}
