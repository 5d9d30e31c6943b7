/*
 * Closes the owning ShareInputDialog when its button is clicked, without storing anything typed.
 */
package com.lorsatec.funnycamera.share;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ShareInputDialog dialog;

	DismissClickListener(ShareInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
