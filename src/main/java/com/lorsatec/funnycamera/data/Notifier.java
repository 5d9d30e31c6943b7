/*
 * Presents one message to the user; MessageCenter calls it for each message not yet notified.
 */
package com.lorsatec.funnycamera.data;

import android.content.Context;

public interface Notifier {

	public void notifyMessage(Context context,  Message message);
	
}
