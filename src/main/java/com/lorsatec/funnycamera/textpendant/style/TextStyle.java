/*
 * Holds a fresh Paint and a text size that starts at 14.
 */
package com.lorsatec.funnycamera.textpendant.style;

import android.graphics.Paint;

public final class TextStyle {

	private Paint paint = new Paint();
	private float textSize = 14;
}
