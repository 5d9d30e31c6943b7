/*
 * Callback with no arguments for a colour change; the receiver reads the colour itself.
 */
package com.lorsatec.funnycamera.textpendant.view;

/**
 * 文字颜色选择器，可监听颜色变化
 */
public interface OnColorSelectedListener {
	public void onColorChanged();
}
