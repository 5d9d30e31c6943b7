/*
 * No-op seek bar listener that stores the activity, so subclasses override only the callbacks they
 * need and reach the activity through this field.
 */
package com.lorsatec.funnycamera.pendant;

import android.widget.SeekBar;

class SeekBarListenerBase implements SeekBar.OnSeekBarChangeListener {

	final PendantActivity activity;
	
	SeekBarListenerBase(PendantActivity arg0) {
		this.activity = arg0;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
	}

}
