/*
 * Lets the user drag the photo container up and down by rewriting its absolute layout position on
 * each move, then snaps it back on release.
 */
package com.lorsatec.funnycamera.pendant;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

final class SlideTouchListener implements View.OnTouchListener {

	final PendantActivity activity;

	float downY, offsetY;

	SlideTouchListener(PendantActivity a) {
		this.activity = a;
		this.downY = -1;
		this.offsetY = 0;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downY is set only while it is -1 and is not reset in this class, so every later drag
			// measures from the first press.
			if (this.downY == -1)
				this.downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: pendantLayer 800 high, container 1000, stickerLayer 1000, offset -300 gives
			// 700 < 800, so y = 800 - 1000 = -200 and the container's bottom lines up with the
			// layer's bottom.
			if (activity.stickerLayer.getHeight() + this.offsetY < activity.pendantLayer
					.getHeight()) {
				AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(
						activity.photoContainer.getWidth(),
						activity.photoContainer.getHeight(),
						0,
						activity.pendantLayer.getHeight()
								- activity.photoContainer.getHeight());
				activity.photoContainer.setLayoutParams(param);
			}
			// A net downward drag snaps the container back to y 0.
			if (this.offsetY > 0) {
				AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(
						activity.photoContainer.getWidth(),
						activity.photoContainer.getHeight(),
						0, 0);
				activity.photoContainer.setLayoutParams(param);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Container y follows the finger: dragging 40 px up from the press gives offsetY -40
			// and y -40.
			this.offsetY = event.getRawY() - this.downY;
			AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(
					activity.photoContainer.getWidth(),
					activity.photoContainer.getHeight(), 0, (int) offsetY);
			activity.photoContainer.setLayoutParams(param);
			break;
		}
		// Returning true consumes every event, so the view keeps receiving moves and the up event
		// after the down.
		return true;
	}
}
