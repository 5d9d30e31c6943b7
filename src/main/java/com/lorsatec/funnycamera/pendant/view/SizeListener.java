/*
 * Callback that receives a view's new and old height.
 */
package com.lorsatec.funnycamera.pendant.view;

/*
 * 功能:监听控件变化的接口
 * */
public interface SizeListener {
	public void onSizeChanged(int h, int oldh);
}
