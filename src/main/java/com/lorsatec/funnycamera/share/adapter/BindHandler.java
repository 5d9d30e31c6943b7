/*
 * Runs on the looper of the thread that created it. Any what other than 100000 is ignored, and obj
 * is not read here.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * A binding from a row has finished (what 100000, obj = blog name): the rows are sorted and redrawn
 * so the bound account shows its sync toggle.
 */
final class BindHandler extends Handler {

	final ShareListAdapter adapter;

	BindHandler(ShareListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100000) {
			adapter.sortAndRefresh();
		}
	}
}
