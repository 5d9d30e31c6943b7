/*
 * Called by EditHistory after a change, with the current index and the snapshot count.
 */
package com.lorsatec.funnycamera.pendant.edit;

public abstract interface HistoryListener {

	public abstract void onHistoryChanged(int index, int count);

}
