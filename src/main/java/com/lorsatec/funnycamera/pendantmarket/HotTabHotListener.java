/*
 * Handles a click on the hot sort button of HotPendantActivity. When mode 0 is not already active,
 * it shows this button as pressed, puts the top and new buttons back to their normal backgrounds,
 * records the mode and opens a loading dialog. It then asks for page 1 of the list.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.app.ProgressDialog;
import android.view.View;

import com.lorsatec.funnycamera.R;

/**
 * Switches to sort mode 0; a click on the current mode does nothing, so the list is not reloaded
 * twice.
 */
final class HotTabHotListener implements
		android.view.View.OnClickListener {

	final HotPendantActivity activity;
	
	HotTabHotListener(HotPendantActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// The sort modes are 0 here, 1 in HotTabTopListener and 2 in HotTabNewListener.
		if(activity.sortMode != 0){

			v.setBackgroundResource(R.drawable.shelf_top_button_pressed);
			activity.topSortButton.setBackgroundResource(R.drawable.shelf_category_button);
			activity.newSortButton.setBackgroundResource(R.drawable.shelf_latest_button);
			activity.sortMode = 0;
			// The last two arguments make the dialog indeterminate and cancelable, and the dialog
			// is kept in loadingDialog.
			activity.loadingDialog = ProgressDialog.show(activity, activity.getString(R.string.market_loading), activity.getString(R.string.market_loading_message), true, true);
			// Paging state is reset before the first page of the new order is requested.
			activity.pendantAdapter = null;
			activity.pageNumber = 1;
			activity.loadPage(1);
		}
	}
}
