package com.daltarix;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public abstract class BitmapCallback {
	/**
	 * 图片加载完成
	 * 
	 * @param bitmap 图片
	 */
	public void onBitmap(Bitmap bitmap) {
	}
	
	/**
	 * 进度更新
	 * 
	 * @param values 进度值
	 */
	public void onValues(Integer... values) {
	}
}
