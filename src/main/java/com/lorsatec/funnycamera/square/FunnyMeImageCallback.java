/*
 * Bitmap-load callback for an image view on the FunnyMe detail screen: it clears the view's
 * placeholder background once a bitmap arrives and forwards progress steps to the view when it is
 * a LoadingImageView.
 */
package com.lorsatec.funnycamera.square;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorsatec.funnycamera.view.LoadingImageView;

/** 
 * 图片加载回调，显示加载进度
 *
 */
final class FunnyMeImageCallback
extends com.daltarix.BitmapCallback
{
	final FunnyMeDetailActivity activity;
	private final ImageView imageView;

	FunnyMeImageCallback(FunnyMeDetailActivity funnyMeDetailActivity,ImageView imageView)
	{
		this.activity = funnyMeDetailActivity;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmap(Bitmap bitmap)
	{
		// The placeholder background stays when the load yields null; either way the base class
		// still receives the bitmap.
		if (bitmap != null)
			this.imageView.setBackgroundDrawable(null);
		super.onBitmap(bitmap);
	}

	@Override
	public final void onValues(Integer... step)
	{
		if (this.imageView instanceof LoadingImageView)
		{
			LoadingImageView iv = (LoadingImageView)this.imageView;
			// Only the first progress value is used, and other view types ignore progress.
			iv.setProgress(step[0].intValue());
		}
	}
}
