/*
 * Callback whose refresh method asks a status screen to rebuild its list.
 */
package com.lorsatec.funnycamera.share;

public interface ShareStatusCallback {

	public void refresh();
}
