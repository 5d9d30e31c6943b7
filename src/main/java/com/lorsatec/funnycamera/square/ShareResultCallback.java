/*
 * Receives the result of a share started from PicDetailActivity. Both an error and a reply close
 * the progress dialog first. A reply whose JSON "result" is "success" shows a success toast,
 * disables the activity's feed button and tells PicChangeNotifier the picture was updated. Any
 * other result, or unparsable JSON, shows the share-failed toast.
 */
package com.lorsatec.funnycamera.square;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.utils.ShareCallback;
import com.lorsatec.funnycamera.square.bean.PicChangeNotifier;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareResultCallback
implements ShareCallback
{
	/**
	 * Dialog passed in by the caller; it is dismissed only if the activity is not finishing and
	 * the dialog is still showing.
	 */
	private final ProgressDialog progressDialog;
	final PicDetailActivity activity;
	
	ShareResultCallback(PicDetailActivity activity,ProgressDialog progressDialog)
	{
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onShareError(String msg)
	{
		// Errors close the dialog as a reply does, then show a toast.
		if ((!this.activity.isFinishing()) && (this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
		Toast.makeText(this.activity, this.activity.getText(R.string.share_failed), 1000).show();
	}

	@Override
	public final void onShareResult(String s)
	{
		if ((!this.activity.isFinishing()) && (this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
		try
		{
			JSONObject json = new JSONObject(s);
			String result = json.optString("result", "");

			// A missing "result" key reads as the empty string and so counts as failure.
			if (result.equals("success")){
				//分享成功
				Toast.makeText(this.activity, this.activity.getText(R.string.share_success), 1000).show();
				// The feed button is disabled on this screen, and other screens registered with
				// PicChangeNotifier learn of the change through notifyUpdated.
				this.activity.disableFeedButton();
				//通知该图片已被处理
				PicChangeNotifier.getInstance().notifyUpdated(this.activity.picModel
						.getFunnyPicId());				
			}else{
				Toast.makeText(this.activity, this.activity.getText(R.string.share_failed), 1000).show();
			}
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
			Toast.makeText(this.activity, this.activity.getText(R.string.share_failed), 1000).show();
		}
	}
}
