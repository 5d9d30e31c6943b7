/*
 * Forwards a search button click to SearchPendantActivity.search().
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.view.View;

final class SearchClickListener implements android.view.View.OnClickListener {

	final SearchPendantActivity activity;
	
	SearchClickListener(SearchPendantActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.search();
	}
}
