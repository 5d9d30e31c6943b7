/*
 * Horizontal colour strip: the view's width is split into equal cells, one per palette entry. A
 * touch or drag selects the cell under the finger and notifies the listener, which reads the
 * result through getSelectedColor.
 */
package com.lorsatec.funnycamera.textpendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ColorSelector extends ImageView {
	
	// 系统支持的字体颜色
	private static int[] palette = { 
		    0xffe82100, 0xffff8200, 0xffa93208, 0xffd20b59, 0xff8b09a3, 
			0xffa60d84, 0xffc8076d, 0xff5da900, 0xff1277d5, 0xff2c99f6,
			0xff0b39cd, 0xff28a69a, 0xff0e5999, 0xff1b5149, 0xff52ec00, 
			0xffffff00, 0xff646400, 0xfff07c00, 0xff3c7db8, 0xffd7187e, 
			0xff5f5e96, 0xff6e7071, 0xff000000, 0xffffffff, 
	};
	
	public ColorSelector(Context context) {
		super(context);
	}

	public ColorSelector(Context context, AttributeSet attr) {
		super(context, attr);
	}

	private OnColorSelectedListener listener;
	
	private int selectedIndex = -1;
	
	private int cellWidth;
	
	private int colorCount;
	
	public final int getSelectedColor() {
		// Black is returned until the first touch.
		return selectedIndex < 0 ? 0xff000000 : palette[selectedIndex];
	}
	
	public final void setOnColorSelectedListener(OnColorSelectedListener l) {
		this.listener = l;
	}
	
	private boolean sizeReady;
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int  eventAction = e.getAction();
		int touchX = (int) e.getX();
		int touchY = (int) e.getY();
		
		// Cell width is computed on the first touch, after layout: a 480-pixel width gives
		// 20-pixel cells for the 24 colours.
		if (!sizeReady) {
			colorCount = palette.length;
			cellWidth = getWidth() / colorCount;
			sizeReady = true;
		}

		switch (eventAction) { 
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			int index = (int)(touchX / cellWidth);
			// Clamping keeps touches left of the strip, or past its last whole cell, within the
			// palette.
			index = index < 0 ? 0: (index >= colorCount ? colorCount - 1: index);
			selectedIndex = index;
			if (listener != null) {
				listener.onColorChanged();
			}
			break;
		}
		// Returning true keeps the move events coming after the down event.
		return true;
	}
}
