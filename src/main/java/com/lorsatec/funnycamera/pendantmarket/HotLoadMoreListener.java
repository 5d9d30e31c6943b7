/*
 * On a load-more click, shows the loading bar and asks for the next page. pageNumber is raised
 * first, so on page 1 it calls loadPage(2). Nothing happens when hasNextPage is false.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.view.View;

final class HotLoadMoreListener implements android.view.View.OnClickListener {

	final HotPendantActivity activity;
	
	HotLoadMoreListener(HotPendantActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		if(activity.hasNextPage){
		
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.pageNumber++;
			activity.loadPage(activity.pageNumber);
		}
	}
}
