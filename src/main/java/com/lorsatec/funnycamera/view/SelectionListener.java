/*
 * Called by SelectedTextView after each click toggle, with the view and its new state.
 */
package com.lorsatec.funnycamera.view;

import android.view.View;

public interface SelectionListener {
	public void onSelectionChanged(View v, boolean newSelection);
}
