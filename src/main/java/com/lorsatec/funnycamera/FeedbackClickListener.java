/*
 * Opens FeedbackActivity when the bound view is clicked, using the main entry activity as the
 * launching context.
 */
package com.lorsatec.funnycamera;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
	final MainEntryActivity activity;
	FeedbackClickListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
       activity.startActivity(new android.content.Intent(activity, FeedbackActivity.class));
	}
}
