/*
 * Handles the editor's save and done buttons. Save asks for confirmation before
 * FinishConfirmListener finishes the activity. Done composes the edited photo, writes it through
 * scaleAndSave, and builds the activity's localId from the saved file's MD5 plus the stored user
 * id; the srcId intent extra then picks the path. With srcId 0 the photo goes to the
 * save-and-share screen. Otherwise a dialog offers to send it to the author of the intent's
 * PicDetailModel, and SendToAuthorListener uploads it with that srcId.
 */
package com.lorsatec.funnycamera.pendant;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.share.SaveAndShareActivity3;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;
import com.lorsatec.funnycamera.layout.Md5Util;
import com.lorsatec.funnycamera.layout.ResourceReader;
import com.analytics.agent.Analytics;

final class SaveShareClickListener implements View.OnClickListener {
	final PendantActivity activity;

	SaveShareClickListener(PendantActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.activity.saveButton) {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
			localBuilder
					.setMessage(
							this.activity.getResources().getString(
									R.string.msg_conf_finish))
					.setCancelable(false)
					.setPositiveButton(
							this.activity.getResources().getString(
									R.string.app_ok),
							new FinishConfirmListener(this))
					.setNegativeButton(
							this.activity.getResources().getString(
									R.string.app_close), new FinishCancelListener(this));
			AlertDialog localAlertDialog = localBuilder.create();
			localAlertDialog.show();
		} else if (view == this.activity.doneButton) {
			Analytics.onEvent(activity, "click_saveandshare", DeviceCache.getChannel(activity));
			PendantActivity.hidePanel(this.activity, this.activity.doneButton);
			Bitmap localBitmap = PendantActivity.composeBitmap(
					this.activity, this.activity.editView.getImageRotation());
			// str1 is the path of the saved, scaled image; it feeds the MD5 and later becomes the
			// photoUrl extra or the upload source.
			String str1 = this.activity.editView.scaleAndSave(
					localBitmap, this.activity.defaultSize);
			PendantActivity localPendantActivity = this.activity;
			// The hash is taken over the file's bytes as written, not over the bitmap in memory,
			// so localId follows whatever scaleAndSave produced.
			StringBuilder localStringBuilder = new StringBuilder(
					String.valueOf(Md5Util.toMd5(ResourceReader
							.readBytes(
									this.activity.getApplicationContext(),
									str1))));
			AccountManager.getInstance();
			// the local id is the photo's md5 followed by the stored user id
			localPendantActivity.localId = localStringBuilder.append(
					AccountManager.getStoredValue("userId", this.activity.getApplicationContext())).toString();
			Log.d("digufunnycamera debug", "Funny photo md5: "
					+ this.activity.localId);
			// srcId defaults to 0 when the extra is absent, which selects the local save-and-share
			// path.
			int i = this.activity.getIntent().getIntExtra("srcId", 0);
			if (i == 0) {
				// The original photo path is read from the edit view before the bitmap is recycled
				// and the next screen starts.
				String str2 = this.activity.editView.getResultPath();
				// The bitmap is recycled only after scaleAndSave has written it, so it must not be
				// used after this point.
				if ((localBitmap != null)
						&& (!localBitmap.isRecycled()))
					localBitmap.recycle();
				Intent localIntent = new Intent();
				localIntent.setClass(this.activity,
						SaveAndShareActivity3.class);
				localIntent.putExtra("hasPendant",
						this.activity.editView.hasPendants());
				localIntent.putExtra("photoUrl", str1);
				localIntent.putExtra("localId",
						this.activity.localId);
				localIntent.putExtra("originalPhoto", str2);
				this.activity.startActivity(localIntent);
			} else {
				Analytics.onEvent(
						this.activity.getApplicationContext(),
						"click_gaobieren_wanche",
						DeviceCache
								.getChannel(this.activity.getApplicationContext()));
				// Precondition: a non-zero srcId comes with a PicDetailModel extra under model,
				// and its user's name becomes part of the dialog title.
				PicDetailModel localPicDetailModel = (PicDetailModel) this.activity.getIntent().getParcelableExtra("model");
				String gt = this.activity.getString(R.string.activity_sendto);
				// The title joins activity_sendto, the author's name and activity_sendto_alter
				// with no separators.
				String toGaoBai = gt + localPicDetailModel.getUser().getName() +
						this.activity.getString(R.string.activity_sendto_alter);
				AlertDialog localDialog = new AlertDialog.Builder(this.activity)
						.setTitle(toGaoBai)
						.setPositiveButton(R.string.activity_sendto_issure,
								new SendToAuthorListener(this, str1, i))
						.setNegativeButton(R.string.app_close,
								new DismissDialogListener(this)).create();
				// A dialog that was just created is not yet showing, so this check passes and show
				// runs.
				if (!localDialog.isShowing())
					localDialog.show();
				// This view event is logged right after the dialog appears, separately from the
				// click event logged above.
				Analytics.onEvent(
						this.activity.getApplicationContext(),
						"view_gaoguaibieren_toauthor",
						DeviceCache
								.getChannel(this.activity.getApplicationContext()));
			}
		}
	}
}
