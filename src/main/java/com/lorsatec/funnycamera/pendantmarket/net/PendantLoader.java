package com.lorsatec.funnycamera.pendantmarket.net;

import android.content.Context;

/*
 * Starts a PendantLoadTask for the given URL and reports the
 * response to the associated callback.
 */
public final class PendantLoader {

	/**
	 * Each call starts a new task; with a null callback the result is dropped.
	 */
	public final void load(String url, Context context, LoadCallback callback){

		final PendantLoadTask task = new PendantLoadTask(this, context, callback);
		task.execute(new String[]{url});
	}
}
