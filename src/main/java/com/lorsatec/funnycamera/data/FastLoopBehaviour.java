/*
 * Supplies a two-minute wait between polling passes: 2 × 60 × 1000 = 120,000 ms.
 */
package com.lorsatec.funnycamera.data;

public final class FastLoopBehaviour implements LoopBehaviour {

	@Override
	public final long getSleepTime() {
		return 2 * 60 * 1000l;
	}

}
