/*
 * Opens PendantmarketActivity from the text editor on each click; the editor is not finished, so
 * pressing back in the market returns to it.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;

final class TextEditPendantMarketListener implements View.OnClickListener {

    final TextEditActivity activity;
	TextEditPendantMarketListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, PendantmarketActivity.class);
        activity.startActivity(intent);
    }
}
