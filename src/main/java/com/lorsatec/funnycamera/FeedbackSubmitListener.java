/*
 * Passes each click to the submitFeedback method of the FeedbackActivity given to the constructor,
 * keeping no other state.
 */
package com.lorsatec.funnycamera;

import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;
	FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.submitFeedback();
        }
}
