/*
 * Bitmap-load callback for PicDetailActivity's picImage: it clears the placeholder background when
 * a bitmap arrives and feeds progress to the view when it is a LoadingImageView.
 */
package com.lorsatec.funnycamera.square;

import android.graphics.Bitmap;

import com.lorsatec.funnycamera.view.LoadingImageView;

/** 
 * 图片加载回调，显示加载进度
 *
 */
final class PicImageCallback
extends com.daltarix.BitmapCallback
{
	PicImageCallback(PicDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onBitmap(Bitmap bmp)
	{
		// Null bitmaps keep the placeholder; the base class gets the bitmap in both cases.
		if (bmp != null)
			this.activity.picImage.setBackgroundDrawable(null);
		super.onBitmap(bmp);
	}

	final PicDetailActivity activity;

	@Override
	public final void onValues(Integer... i)
	{
		if (this.activity.picImage instanceof LoadingImageView)
		{
			LoadingImageView iv = (LoadingImageView)this.activity.picImage;
			// Only the first progress value is used.
			iv.setProgress(i[0].intValue());
		}
	}
}
