package com.brivono.provider;

final class ManagerCallback extends ResultListener {
	final LocationSourceManager manager;

	ManagerCallback(LocationSourceManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * The manager keeps the shared object itself, so later puts by any source are visible through
	 * it.
	 */
	public final void onParamsReady(RequestParams params) {
		// Update actual params object with new params
		this.manager.params = params;
	}
}
