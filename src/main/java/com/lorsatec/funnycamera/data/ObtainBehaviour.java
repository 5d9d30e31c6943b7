/*
 * Fetches the raw message payload, and callers treat an empty string as nothing fetched.
 */
package com.lorsatec.funnycamera.data;

import android.content.Context;

public interface ObtainBehaviour {
	
	public String obtain(Context context);

}
