/*
 * Passes every seek bar progress change, whether from the user or from code, to the edit text's
 * trySetTextSize as the new size; touch start and stop do nothing.
 */
package com.lorsatec.funnycamera;

import android.widget.SeekBar;

final class TextEditSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TextEditActivity activity;
	TextEditSeekBarListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        activity.editText.trySetTextSize(progress);
    }

	
	@SuppressWarnings("unused")
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@SuppressWarnings("unused")
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
