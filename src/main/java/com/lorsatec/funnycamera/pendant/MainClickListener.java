/*
 * Routes clicks from the pendant editor's buttons to the edit view, first closing any open panel
 * through hidePanel. The delete button clears all pendants and reloads a freshly composed bitmap,
 * asking through a dialog only when pendants exist. The mirror button always asks, and its confirm
 * listener rotates by 90 and then reloads. Undo, redo, preview and market navigation act at once.
 * The refresh and reset dialog listeners call back into refreshPendant on this object.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;

final class MainClickListener implements android.view.View.OnClickListener
{
	final PendantActivity activity;

	MainClickListener(PendantActivity a)
	{
		this.activity = a;
	}

	/**
	 * Pendants are cleared before the source bitmap is replaced, and postInvalidate then schedules
	 * a redraw from any thread.
	 */
	final void refreshPendant()
	{
		this.activity.editView.clearPendants();
        // The new source is composed with the edit view's current rotation and set together with
        // the activity's display metrics.
        this.activity.editView.setSourceBitmap(PendantActivity.composeBitmap(activity, activity.editView.getImageRotation()), activity.displayMetrics);
        this.activity.editView.postInvalidate();
	}

	@Override
	public final void onClick(View arg) {
		PendantActivity.hidePanel(activity, arg);
		if (arg == activity.deleteButton) {
			// With no pendants there is nothing to lose, so the refresh runs without a
			// confirmation dialog.
			if (activity.editView.hasPendants())
			{
				android.app.AlertDialog.Builder localBuilder1 = new android.app.AlertDialog.Builder(activity);
					localBuilder1
							.setMessage(
									activity.getResources().getString(R.string.msg_conf_refresh))
							.setCancelable(false)
							.setPositiveButton(
									activity.getResources().getString(R.string.menu_refresh),
									new RefreshConfirmListener(this))
							.setNegativeButton(
									activity.getResources().getString(R.string.menu_keep),
									new RefreshCancelListener(this));
                android.app.AlertDialog localAlertDialog1 = localBuilder1.create();
					localAlertDialog1.show();
					return;
			}
			refreshPendant();
			return;
		}else if (arg == activity.mirrorButton) {
			android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(activity);
			localBuilder
					.setMessage(
							activity.getResources().getString(R.string.msg_conf_reset))
					.setCancelable(false)
					.setPositiveButton(
							activity.getResources().getString(R.string.app_ok),
							new ResetConfirmListener(this))
					.setNegativeButton(
							activity.getResources().getString(R.string.app_close), new ResetCancelListener(this));
			android.app.AlertDialog localAlertDialog = localBuilder.create();
			localAlertDialog.show();
		} else {
			// The preview branch composes a fresh bitmap and passes 640 to scaleAndSaveOriginal.
			if (arg == activity.redoButton){
				activity.editView.redo();
			} else if (arg == activity.rotateButton || arg == activity.flipButton){
				activity.editView.deleteSelected();
			} else if (arg == activity.undoButton){
				activity.editView.undo();
			} else if (arg == activity.previewButton){
				((ImageView) activity.findViewById(R.id.preview_is_ready
						)).setImageBitmap(activity.editView.scaleAndSaveOriginal(PendantActivity.composeBitmap(activity, activity.editView.getImageRotation()),640));
			} else if (arg == activity.backButton || arg==activity.tabButton){
				Intent intent = new Intent();
				intent.setClass(activity, PendantmarketActivity.class);
				activity.startActivity(intent);
			}
		}
	}
}
