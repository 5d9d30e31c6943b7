/*
 * ImageView that shows a progress value as a bar filling from the bottom, with an optional percent
 * label. setProgress stores the value and redraws. Bar color and label visibility come from
 * loadingImageViewAttrs.
 */
package com.lorsatec.funnycamera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.layout.ScreenUtil;

public class LoadingImageView extends ImageView {

	private Paint paint;
	private int progress = 0;
	/**
	 * Fully transparent when the view is built in code; the attribute constructors default to
	 * 0xcccce8cf.
	 */
	private int barColor = 0x00000000;
	private float textSize;
	private double maxProgress = 100.00;
	private boolean showText = true;

	public LoadingImageView(Context context) {
		super(context);
		init();
	}

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.loadingImageViewAttrs);
		if (null != arr) {
			barColor = arr.getColor(R.styleable.loadingImageViewAttrs_progressBarColor, 0xcccce8cf);
			showText = arr.getBoolean(R.styleable.loadingImageViewAttrs_showText, true);

			arr.recycle();
		}
		init();
	}

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This constructor reads only the bar color, so showText stays true.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.loadingImageViewAttrs);
		if (null != arr) {
			barColor = arr.getColor(R.styleable.loadingImageViewAttrs_progressBarColor, 0xcccce8cf);

			arr.recycle();
		}
		init();
	}

	private void init() {
		paint = new Paint();
		textSize = ScreenUtil.getTextSize(getContext());
	}

	public final void setProgress(int progress) {
		// There is no range check: any value is stored and shown in the label.
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(barColor);
		float progressA = progress;
		float right = getWidth();
		float bottom = getBottom();
		// The bar's top edge scales with the view height. Progress 25 in a 200-high view gives y =
		// 75 × 200 / 100 = 150.
		float y = (float) ((maxProgress - progressA) * getHeight() / maxProgress);
		// Nothing is drawn at 0, at 100 or outside that range.
		if (progressA < 100 && progressA > 0) {
			canvas.drawRect(0, y, right, bottom, paint);
		}
		if (showText) {
			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.MONOSPACE);
			paint.setTextSize(textSize);

			// The label starts at the horizontal center. Its baseline sits at mid-height.
			float w = getMeasuredWidth() / 2;
			float h = getMeasuredHeight() / 2;

			canvas.drawText(progress + "%", w, h, paint);

		}
		// Runs last, so the image is painted over the bar and the label.
		super.onDraw(canvas);
	}
}
