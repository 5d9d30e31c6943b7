package com.brivono.provider;

/**
 * While the owner's polling flag is set: mark it ready, notify listeners, then wait intervalMs.
 */
public final class PollingRunnable implements Runnable {
	/**
	 * The LocationSource that is being periodically polled, using a
	 * wait-timeout on the {@link LocationSource#lock}
	 */
	final LocationSource owner;

	protected PollingRunnable(LocationSource owner) {
		this.owner = owner;
	}

	public final void run() {
		while (true) {
			if (owner.polling) {
				owner.ready = true;
				owner.notifyListeners();
				// wait for the next poll
				try {
					synchronized (owner.lock) {
						owner.lock
								.wait(owner.intervalMs);
					}
				} catch (InterruptedException e) {
					// An interrupt clears ready. The loop goes on if polling is still set.
					owner.ready = false;
				}
			} else {
				break;
			}
		}
	}
}
