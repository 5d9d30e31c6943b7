/*
 * Receives the server reply to a submit from the FunnyMe detail screen. It closes the progress
 * dialog. On a "success" result it tells PicChangeNotifier that the picture changed and asks
 * whether to share it further; that prompt's two buttons are ShareDialogClickListener and
 * CancelDialogClickListener, which reach the activity through this object's activity field. Any
 * other result, a network failure or unparsable JSON shows the same failure toast.
 */
package com.lorsatec.funnycamera.square;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.lorsatec.funnycamera.pendantmarket.net.LoadCallback;
import com.lorsatec.funnycamera.square.bean.PicChangeNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 提交请求的回调
 *
 */
final class FunnyMeShareCallback
implements LoadCallback
{
	private final ProgressDialog progressDialog;
	final FunnyMeDetailActivity activity;
	
	FunnyMeShareCallback(FunnyMeDetailActivity activity,ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void onFailure()
	{
		// The dialog is only touched while the activity is alive and the dialog is actually
		// showing.
		if(!activity.isFinishing()&&progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(String json)
	{
		if(!activity.isFinishing()&&progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		try {
			JSONObject resultJson = new JSONObject(json);
			String result;
			result = resultJson.optString("result", "");
			// A missing "result" key reads as the empty string and so takes the failure branch.
			if(result.equals("success")){
				// This submit passes true, while the unlike path in ShareSubmitClickListener
				// passes false for the same picture id.
				PicChangeNotifier.getInstance().notifyChanged(activity.picModel.getFunnyPicId(),true);
				//更新完成，弹出提示框
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				// The prompt is not cancelable, so it closes only through one of its two buttons.
				dialog.setMessage("是否将这张作品发送到QQ空间或微博，跟更多朋友分享？")
				.setCancelable(false)
				.setPositiveButton("好的", new ShareDialogClickListener(this))
				.setNegativeButton("取消", new CancelDialogClickListener(this));
				AlertDialog alert = dialog.create();
				alert.show();				
			}else{
				Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
