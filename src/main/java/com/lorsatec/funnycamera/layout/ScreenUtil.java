/*
 * Converts design sizes into pixel sizes for the current screen. It uses either display density or
 * the ratio of screen width to a reference width.
 */
package com.lorsatec.funnycamera.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatec.funnycamera.config.IntPair;

/**
 * 密度转换工具类<br/>
 */
public final class ScreenUtil {

	public static Integer baseWidth = new Integer(480);
	public static Integer baseHeight = new Integer(800);

	/**
	 * Converts 57 dp to rounded pixels; at density 1.5 this gives 57 × 1.5 + 0.5 = 86.
	 */
	public static int getStandardHeight(Context context){
		final float scale = context.getResources().getDisplayMetrics().density;
		int p= (int) (57.0f * scale + 0.5f);
		return p;
	}

	/**
	 * The second value is originWidth × screen width ÷ originDp, and the first is dp scaled by
	 * that value ÷ originWidth. Example: originWidth 100, screen width 720, originDp 480 give 150,
	 * so dp 40 gives 60. A null context uses baseWidth 480 as the screen width.
	 */
	public static IntPair scaleToScreen(Context context, 
			Integer originWidth, Integer dp, Integer originDp) {
		IntPair ret = new IntPair();
		if (context == null) {
			Float sc = originWidth*baseWidth.floatValue()/originDp.floatValue();
			ret.setSecond(sc.intValue());
			Float sp = dp.floatValue()*sc.intValue()/originWidth.floatValue();
			ret.setFirst(sp.intValue());
		} else {
			Integer screenWidth = new Integer(context.getResources().getDisplayMetrics().widthPixels);    	
			Float sc = originWidth*screenWidth.floatValue()/originDp.floatValue();
			ret.setSecond(sc.intValue());
			Float sp = dp.floatValue()*sc.intValue()/originWidth.floatValue();
			ret.setFirst(sp.intValue());
		}
		return ret;
	}

	/**
	 * Scales a view's layout size by screen width ÷ 640. On a 1080-pixel-wide screen, w 320
	 * becomes 540. A zero w or h leaves the view unchanged.
	 */
	public static void scaleView(Context context, View v, double w, double h) {		
		if (w==0 || h==0) {
			return;
		} else {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			double density = context.getResources().getDisplayMetrics().widthPixels/640.0;
			params.height = (int) (h*density);
			params.width = (int) (w*density);
			v.setLayoutParams(params);
		}
	}

	/**
	 * Converts 17 sp to whole pixels: at scaledDensity 2, 34.5 truncates to 34.
	 */
	public static float getTextSize(Context context) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		int size = (int) (17.0f * scale + 0.5f);
		return (float) size;
	}
	
}
