/*
 * Closes the feedback screen on a click by finishing the FeedbackActivity given to the
 * constructor.
 */
package com.lorsatec.funnycamera;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener {

    final FeedbackActivity activity;
	FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.finish();
	}

}
