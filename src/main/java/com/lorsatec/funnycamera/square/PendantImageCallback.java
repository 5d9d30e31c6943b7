/*
 * Callback for downloading an original picture from PicDetailActivity. The bitmap is written to
 * savePath through ImageCache, and the activity's progress dialog is closed. On success
 * PendantActivity is started with the saved path, the source picture id and the picture model; a
 * null bitmap ends with a load-failed toast instead.
 */
package com.lorsatec.funnycamera.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.PendantActivity;
import com.lorsatec.funnycamera.pendant.image.ImageCache;

/** 
 * 原图加载完成的回调
 *
 */
final class PendantImageCallback
extends com.daltarix.BitmapCallback
{
	/**
	 * File path the downloaded bitmap is written to; it is set once in the constructor.
	 */
	private String savePath;
	final PicDetailActivity activity;

	public PendantImageCallback(PicDetailActivity picDetailActivity,String path)
	{
		super();
		this.activity = picDetailActivity;
		this.savePath = path;
	}

	@Override
	public final void onBitmap(Bitmap bitmap)
	{
		// The bitmap is cached under savePath even when the activity is already finishing.
		if (bitmap != null)
			ImageCache.saveBitmap(null,this.savePath,bitmap);
		// Once the activity is finishing, no dialog, toast or new screen is touched, although the
		// file has already been written.
		if (this.activity.isFinishing())
			return;
		 //加载完成，取消加载提示框
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())){
			this.activity.progressDialog.dismiss();
		}
		
		// PendantActivity receives this fixed path, the file savePath names, where the bitmap was
		// saved above.
		String path2 = PicDetailActivity.PHOTO_DIR + "Photo~camera.jpg";
		
		//成功下载原图，跳转至图片处理页面
		if (bitmap == null){
			// A failed download only shows the toast; no file is saved and no screen is opened.
			Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.image_load_failed), Toast.LENGTH_LONG).show();
		}
		else
		{
			Intent localIntent = new Intent();
			// photoUrl points at the saved file, while srcId and model come from the activity's
			// loaded picModel.
			localIntent.putExtra("photoUrl", path2);
			localIntent.putExtra("srcId", this.activity.picModel.getSrcPicId());
			localIntent.putExtra("model",this.activity.picModel);
			localIntent.setClass(this.activity, PendantActivity.class);
			this.activity.startActivity(localIntent);
			
			 //加载完成，取消加载提示框
			if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())){
				this.activity.progressDialog.dismiss();
			}
		}
	}
}
