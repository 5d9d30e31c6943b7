/*
 * Sleeps three seconds on its own thread and then removes the owner's location updates, even if
 * interrupted. It also marks the owner as waiting for a provider.
 */
package com.brivono.provider;

final class DelayedResetTask implements Runnable {
	final GpsLocationSource owner;

	DelayedResetTask(GpsLocationSource owner) {
		this.owner = owner;
	}

	public final void run() {
		// wait before removing updates
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		owner.locationManager.removeUpdates(owner);
		owner.waitingForProvider = true;
	}
}
