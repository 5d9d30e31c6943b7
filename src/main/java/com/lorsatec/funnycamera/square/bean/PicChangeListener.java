/*
 * Receives a picture id and a flag whenever a picture's state changes.
 */
package com.lorsatec.funnycamera.square.bean;

public interface PicChangeListener
{

	void onPicChanged(int picId, boolean zanned);
}
