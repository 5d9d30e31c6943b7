/*
 * Supplies a two-hour wait between polling passes: 2 × 60 × 60 × 1000 = 7,200,000 ms.
 */
package com.lorsatec.funnycamera.data;

public final class SlowLoopBehaviour implements LoopBehaviour {

	@Override
	public final long getSleepTime() {
		return 2 * 60 * 60 * 1000l;
	}

}
