/*
 * A callback base whose onParamsReady does nothing unless it is overridden.
 */
package com.brivono.provider;

public abstract class ResultListener {
	public void onParamsReady(RequestParams params) {

	}
}
