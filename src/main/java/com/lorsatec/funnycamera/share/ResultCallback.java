/*
 * Single callback run after a friends load so the list can be redrawn.
 */
package com.lorsatec.funnycamera.share;

public interface ResultCallback {
	void onRefresh();
}
