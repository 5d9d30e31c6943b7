package com.lorsatec.funnycamera.square;

import android.graphics.Bitmap;

import com.lorsatec.funnycamera.view.LoadingImageView;

/** 
 * 图片加载回调，显示加载进度
 *
 */
final class PicImageCallback
extends com.b.a.a.a.a_2
{
	PicImageCallback(PicDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void a(Bitmap bmp)
	{
		// The placeholder is cleared only for a non-null bitmap. Progress is read from i[0], and
		// only for a LoadingImageView.
		if (bmp != null)
			this.activity.picImage.setBackgroundDrawable(null);
		super.a(bmp);
	}

	final PicDetailActivity activity;

	@Override
	public final void a(Integer... i)
	{
		if (this.activity.picImage instanceof LoadingImageView)
		{
			LoadingImageView iv = (LoadingImageView)this.activity.picImage;
			iv.setProgress(i[0].intValue());
		}
	}
}
