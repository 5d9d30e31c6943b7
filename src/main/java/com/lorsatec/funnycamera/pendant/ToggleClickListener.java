/*
 * Handles clicks for several PendantActivity views by comparing the clicked view with the
 * activity's fields. A first chain of checks changes panel and sheet visibility. A second chain
 * launches the text editor or the user guide for the two views that open another screen, so an
 * add-text click goes through both chains.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.TextEditActivity;
import com.lorsatec.funnycamera.UserGuideActivity;
import com.lorsatec.funnycamera.pendant.edit.TextPendant;
import com.lorsatec.funnycamera.pendant.image.ImageCache;

final class ToggleClickListener implements android.view.View.OnClickListener {

	ToggleClickListener(PendantActivity pendantactivity) {
		activity = pendantactivity;
	}

	@Override
	public final void onClick(View view) {
		// Applying closes both grid panels, then duplicates the editor's selected item.
		if (view == activity.applyButton) {
			activity.stickerPanel.setVisibility(View.GONE);
			activity.gridPanel.setVisibility(View.GONE);
			activity.editView.duplicateSelected();
		} else if (view == activity.gridTabButton) {
			// Both panels are hidden before one is shown, so the grid and sticker tabs are
			// mutually exclusive.
			activity.stickerPanel.setVisibility(View.GONE);
			activity.gridPanel.setVisibility(View.GONE);
			activity.gridPanel.setVisibility(View.VISIBLE);
		} else if (view == activity.stickerTabButton) {
			activity.stickerPanel.setVisibility(View.GONE);
			activity.gridPanel.setVisibility(View.GONE);
			activity.stickerPanel.setVisibility(View.VISIBLE);
		} else if (view == activity.addTextButton) {
			activity.hidePanel(activity.bottomSheet);
		} else if (view == activity.stickerButton) {
			activity.stickerMenu.setVisibility(View.VISIBLE);
		} else if (view == activity.stickerMenu) {
			activity.stickerMenu.setVisibility(View.GONE);
		} else if (view == activity.backButton) {
			activity.hidePanel(activity.bottomSheet);
		} else if (view == activity.bottomSheetToggle) {
			// Each sheet toggle flips its own sheet and closes the other, so at most one sheet is
			// open after either toggle.
			boolean bool = activity.bottomSheet.getVisibility() != View.VISIBLE;
			if (bool) {
				activity.showPanel(activity.bottomSheet);
			} else {
				activity.hidePanel(activity.bottomSheet);
			}
			if (activity.topSheet.getVisibility() == View.VISIBLE) {
				activity.hidePanel(activity.topSheet);
			}
		} else if (view == activity.topSheetToggle) {
			boolean bool = activity.topSheet.getVisibility() != View.VISIBLE;
			if (bool) {
				activity.showPanel(activity.topSheet);
			} else {
				activity.hidePanel(activity.topSheet);
			}
			activity.topSheet
					.setVisibility(bool ? View.VISIBLE : View.GONE);
			if (activity.bottomSheet.getVisibility() == View.VISIBLE) {
				activity.hidePanel(activity.bottomSheet);
			}
		} else if (view == activity.guideButton || view == activity.doneButton) {
			activity.hidePanel(activity.bottomSheet);
			activity.hidePanel(activity.topSheet);
		}

		if (view == activity.addTextButton) {
			final Intent intent = new Intent();
			intent.setClass(activity, TextEditActivity.class);
			// TextPendant is cleared so the editor starts empty, and it is told the edit view's
			// display size. Request code 1 routes the result to PendantActivity.onActivityResult,
			// which applies the pendant.
			TextPendant.setInstance(null);
			intent.putExtra("createNew", true);
			intent.putExtra("viewWidth",
					activity.editView.getDisplayWidth());
			intent.putExtra("viewHeight",
					activity.editView.getDisplayHeight());
			activity.startActivityForResult(intent, 1);
		} else if (view == activity.guideButton) {
			// Image memory is dropped before the guide opens.
			ImageCache.clearAllMemory();
			final Intent intent = new Intent(activity,
					UserGuideActivity.class);
			activity.startActivity(intent);
			// overridePendingTransition exists from API level 5 onward, hence the check.
			if (Build.VERSION.SDK_INT > 4) {
				new ActivityHolder(this);
				activity.overridePendingTransition(R.anim.pop_in, 	R.anim.pop_out);
			}
		}
	}

	/**
	 * The activity whose fields each click is compared against and changes.
	 */
	final PendantActivity activity;
}
