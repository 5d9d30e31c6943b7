/*
 * Handles the three controls of the save-and-share screen. Left finishes the activity, shareLayout
 * opens the share menu, and right either shares or only saves. Sharing needs a non-empty second
 * digu access token; a progress dialog then appears and publishing goes through publishTextShare
 * or publishShare. Without that token, or with the square toggle off and no account enabled, the
 * photo is saved under saveDirectory with a time-based name.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;

import java.util.ArrayList;
import java.util.Date;

final class SaveShareClickListener implements View.OnClickListener {
	final SaveAndShareActivity3 activity;

	SaveShareClickListener(SaveAndShareActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.leftButton) // 返回
		{
			activity.finish();
		} else if (v == activity.rightButton) {
			DiguAccount account = (DiguAccount) activity.platformManager
					.getAccount(activity, "digu");
			String tokenStr = account.getAccessToken2();
			if (!TextUtils.isEmpty(tokenStr)) {
				// With the toggle on, a non-zero picId chooses publishTextShare and zero chooses
				// publishShare.
				if (activity.squareToggle.isChecked()) {
					activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.prompt_title),
							activity.getString(R.string.prompt_sharing), true, true);
					 if(activity.picId!=0){
						 activity.publishTextShare();
					 } else {
						 activity.publishShare();
					 }
				} else {
					activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.prompt_title),
							activity.getString(R.string.prompt_sharing), true, true);
					ArrayList<ShareAccount> accountList = activity.platformManager
							.getAllAccounts(activity);
					// authorized becomes true at the first enabled account; an empty list leaves
					// it false.
					boolean authorized = false;
					if (accountList.size() > 0) {
						for (ShareAccount item : accountList) {
							if (item.isEnabled()) {
								authorized = true;
								break;
							}
						}
					}
					if (authorized) {
						activity.publishShare();
					} else {
						Date date = new Date();
						date.toString();
						// getYear counts years since 1900 and getMonth starts at 0, and no part is
						// zero-padded. Two saves within the same second produce the same name.
						String filename = date.getYear() + "-"
								+ date.getMonth() + "-" + date.getDate() + "-"
								+ date.getHours() + "_" + date.getMinutes()
								+ "_" + date.getSeconds() + ".jpg";
						String filePath = SaveAndShareActivity3.saveDirectory + filename;
						activity.savePicture(null, filePath);
					}
				}
			} else {
				Date date = new Date();
				date.toString();
				String filename = date.getYear() + "-" + date.getMonth() + "-"
						+ date.getDate() + "-" + date.getHours() + "_"
						+ date.getMinutes() + "_" + date.getSeconds() + ".jpg";
				String filePath = SaveAndShareActivity3.saveDirectory + filename;
				activity.savePicture(null, filePath);
			}
		} else if (v == activity.shareLayout) {
			activity.showShareMenu();
		}
	}

}
