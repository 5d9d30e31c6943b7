/*
 * A RelativeLayout that forwards each size change to one optional listener, passing only the new
 * and old heights.
 */
package com.lorsatec.funnycamera.pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

//尺寸变化时通知监听者的布局
public class ResizeLayout extends RelativeLayout {
	private SizeListener   sizeListener;
	
	public ResizeLayout(Context context) {
		super(context);
	}
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setSizeListener(SizeListener listener)
	{
		sizeListener=listener;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Without a listener, only the normal layout handling runs.
		if (sizeListener!=null)
		{
			sizeListener.onSizeChanged(h, oldh);
		}
	}
}
