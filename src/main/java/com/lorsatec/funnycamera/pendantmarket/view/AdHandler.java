/*
 * Turns message 0 into bar.show() on the handler's looper thread and ignores every other message
 * code.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler {

	final AdBar bar;
	
	AdHandler(AdBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void handleMessage(Message msg){
		
		switch(msg.what){

		case 0:
			bar.show();
			break;
		default:
			break;
		}
	}
}
