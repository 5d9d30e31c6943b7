/*
 * Supplies how many milliseconds MessageCenter waits between polling passes.
 */
package com.lorsatec.funnycamera.data;

public interface LoopBehaviour {
	
	public long getSleepTime();

}
