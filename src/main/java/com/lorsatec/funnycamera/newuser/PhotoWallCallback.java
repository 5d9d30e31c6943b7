/*
 * Receives the photo-wall JSON for NewUserActivity, from either the bundled asset or the getdata
 * endpoint, and rebuilds the list from it. It reads result as the photo array and hasNextPage to
 * choose the next page number. The shared progress dialog is dismissed on error, on a bad reply
 * and on success.
 */
package com.lorsatec.funnycamera.newuser;

import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.newuser.beans.FunnyPhotoInfo;
import com.lorsatec.funnycamera.newuser.beans.PhotoListAdapter;
import com.lorsatec.funnycamera.share.utils.ShareCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PhotoWallCallback implements ShareCallback {
	final NewUserActivity activity;

	PhotoWallCallback(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShareError(String result) {
		// Checked first so the toast appears over a dismissed dialog, and a null dialog, as when
		// no load started one, is skipped.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// A non-empty message from the sender is shown as it stands; null or empty falls back to
		// loading_error.
		if (result != null && !result.equals("")) {
			Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.getString(R.string.loading_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onShareResult(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			List<FunnyPhotoInfo> list = FunnyPhotoInfo.listFromJson(jsonObject.optJSONArray("result"));
			// A missing or false hasNextPage resets to 1, so the next click starts again at the
			// first server page.
			if (jsonObject.optBoolean("hasNextPage", false)) {
				activity.pageNumber++;
			} else {
				activity.pageNumber = 1;
			}
			if (list != null) {
				// Removing before adding keeps exactly one footer after repeated loads.
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.addFooterView(activity.footerView);
				// A fresh adapter replaces the old one, so each page replaces the grid rather than
				// adding to it.
				activity.adapter = new PhotoListAdapter(activity, list);
				activity.adapter.setImageSize(activity.columnWidth);
				activity.adapter.setDividerWidth(activity.dividerWidth);
				activity.adapter.setBottomPadding(activity.rowBottomPadding);
				activity.adapter.setItemClickListener(activity.itemClickListener);
				activity.listView.setAdapter(activity.adapter);
			}
		} catch (JSONException e) {
			// A reply that is not JSON shows the loading error; the dialog below is still dismissed.
			e.printStackTrace();
			Toast.makeText(activity, activity.getString(R.string.loading_error), Toast.LENGTH_LONG).show();
		}
		// Unlike onShareError, this path also checks isFinishing before dismissing.
		if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
			activity.progressDialog.dismiss();
		}
	}
}
