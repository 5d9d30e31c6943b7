/*
 * Opens the pendant market screen from the text-pendant editor with an explicit intent; no result
 * is requested, so nothing is handed back to the editor.
 */
package com.lorsatec.funnycamera.textpendant;

import android.content.Intent;
import android.view.View;

import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;

final class MarketOpenListener implements View.OnClickListener {

  final TextPendantActivity activity;

  MarketOpenListener(TextPendantActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(this.activity, PendantmarketActivity.class);
    this.activity.startActivity(intent);
  }
}
