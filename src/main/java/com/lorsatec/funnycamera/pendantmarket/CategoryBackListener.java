/*
 * Handles the back button on the category screen. While a category's pendants are shown, it
 * restores the category list and clears the pendant state. Otherwise it finishes the activity.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.view.View;

import com.lorsatec.funnycamera.R;

final class CategoryBackListener implements android.view.View.OnClickListener {

	final CategoryPendantActivity activity;
	
	CategoryBackListener(CategoryPendantActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		if(activity.pendantsRequested){
			
			activity.pendantsRequested = false;
			activity.pendantGrid.setVisibility(View.GONE);
			activity.categoryList.setVisibility(View.VISIBLE);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.resultsView.setVisibility(View.GONE);
			activity.pendantAdapter = null;
			activity.loadMoreView.setVisibility(View.GONE);
			activity.actionButton.setText(activity.getResources().getString(R.string.category_title));
			// Reset so that the next category opened starts paging again from page 1.
			activity.pageNumber = 1;
			
		}else{
			activity.finish();
		}
	}
}
