/*
 * Button of the request error dialog; it posts code 412154 to the activity handler, which reopens
 * the main entry screen and finishes.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class SendExitMessageListener implements DialogInterface.OnClickListener {
	final PendantHandler parent;

	SendExitMessageListener(PendantHandler arg0) {
		this.parent = arg0;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		parent.activity.handler.sendEmptyMessage(412154);
	}
}
