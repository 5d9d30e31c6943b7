/*
 * Receives the picture-detail request result for PicDetailActivity. A network failure closes the
 * dialog and shows a toast directly. A reply is parsed into the activity's picModel, and the
 * outcome is passed to the activity's handler as code 0 when parsing gave a model or code 1 when
 * it gave null.
 */
package com.lorsatec.funnycamera.square;

import android.os.Message;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendantmarket.net.LoadCallback;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;

/**
 * 加载图片详情时的回调
 * 
 */
final class PicDetailLoadCallback
implements LoadCallback
{
	final PicDetailActivity activity;
	PicDetailLoadCallback(PicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFailure()
	{
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())){
			this.activity.progressDialog.dismiss();
		}
		Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.load_failed), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onSuccess(String json)
	{	
		// The model is stored before dispatch, so initViews in the handler can read it.
		this.activity.picModel = PicDetailModel.parseJson(json);
		Message msg = new Message();
		if (activity.picModel == null)
			msg.what = 1;
		else{
			msg.what = 0;
		}
		// dispatchMessage calls handleMessage at once on the current thread rather than queueing
		// the message.
		activity.handler.dispatchMessage(msg);	
	}
}
